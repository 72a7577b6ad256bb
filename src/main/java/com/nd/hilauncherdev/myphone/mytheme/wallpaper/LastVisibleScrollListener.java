/*
 * Records the last visible list position on each scroll, and on a scroll state change with the end
 * in view starts LoadMoreTask on a new thread, unless reachedEnd is set.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

final class LastVisibleScrollListener implements AbsListView.OnScrollListener
{
    final LocalWallpaperAdapter adapter;

    LastVisibleScrollListener(LocalWallpaperAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // For example, first visible 4 with 3 visible gives 6.
      adapter.lastVisiblePos = (firstVisibleItem + visibleItemCount - 1);
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // This runs on every state change; e.g. 5 wallpapers give getCount 3 and lastPos 2, so
      // loading starts when lastVisiblePos is 3.
      int lastPos = adapter.getCount() - 1;
      // load the next page once the list is scrolled to its end
      if ((adapter.lastVisiblePos - 1 == lastPos) && (!adapter.wallpaperView.reachedEnd)) {
        adapter.wallpaperView.loadingMoreLayout.setVisibility(View.VISIBLE);
        new Thread(new LoadMoreTask(this)).start();
        LocalWallpaperAdapter.doNothing();
      }
    }
}
