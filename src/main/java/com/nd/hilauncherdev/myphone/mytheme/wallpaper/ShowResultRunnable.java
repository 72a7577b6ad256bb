/*
 * Main-thread step after a successful category fetch: hides the wait, load-more and error rows,
 * appends the items to the list adapter and schedules image loading.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;

final class ShowResultRunnable implements Runnable {
	private final PagedListResult result;
	private final WallPaperListFragment fragment;

	ShowResultRunnable(WallPaperListFragment fragment, PagedListResult result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void run() {
		fragment.waitLayout.setVisibility(View.GONE);
		fragment.loadingMoreLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);

		List list = result.list;
		// A null list is treated as empty.
		if (list == null) {
			list = new ArrayList();
		}
		ThemeClassifyAdapter adapter = (ThemeClassifyAdapter) fragment.listView.getAdapter();
		adapter.addItems(list);
		adapter.notifyDataSetChanged();

		// Passes list.size() - 1 after 20 ms; e.g. 14 for a page of 15, or -1 when no items
		// arrived.
		fragment.handler.postDelayed(new LoadImagesRunnable(fragment, list.size() - 1), 20);
	}

}
