/*
 * Tracks which rows of the list are visible and reacts when scrolling starts or stops. onScroll
 * records the visible row range on the adapter. Each scroll state change sets the adapter's idle
 * flag, schedules an image load when scrolling has stopped, and asks for the next page when the
 * end of the list is near.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
	final WallpaperGridAdapter adapter;
	
	GridScrollListener(WallpaperGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		adapter.firstVisible = firstVisibleItem;
		// lastVisible is inclusive: with row 3 first and 5 rows visible, the range is rows 3 to 7.
		adapter.lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			adapter.idle = true;
			// idle is set first because loadVisibleRange does nothing while it is false. The 100
			// ms delay lets the load read the range from the latest onScroll.
			adapter.handler.postDelayed(new DelayedLoadTask(this), 100L);
		} else {
			adapter.idle = false;
		}

		// Example: with 20 rows and row 16 last visible, offset is 3. Any offset of 4 or less
		// counts as near the end.
		int offset = (adapter.getCount() - 1) - adapter.lastVisible;

		if (offset <= 4 && !adapter.isAtLastPage()) {
			// Requests are spaced at least 450 ms apart, so several state changes in a row do not
			// ask for several pages. The timestamp is updated only when a listener exists.
			if (System.currentTimeMillis() - adapter.lastLoadTime > 450L) {
				if (adapter.loadMoreListener != null) {
					adapter.loadMoreListener.refresh();
					adapter.lastLoadTime = System.currentTimeMillis();
				}
			}
		}
	}

}
