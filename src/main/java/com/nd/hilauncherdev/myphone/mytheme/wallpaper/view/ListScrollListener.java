/*
 * Records the grid's visible range on each scroll. When scrolling stops, it sets the owner's alive
 * flag and loads thumbnails for that range 20 ms later through PageScrollTask.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final LocalWallpaperGridAdapter owner;

    ListScrollListener(LocalWallpaperGridAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisible receives the first visible position and lastVisible the last one. For
        // example, first 4 with 6 visible stores 4 and 9.
        owner.firstVisible = firstVisibleItem;
        owner.lastVisible = (firstVisibleItem + visibleItemCount - 1);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any other state, such as touch scrolling or a fling, clears alive, so thumbnail loading
        // is queued only when the list becomes idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            owner.owner.alive = true;
            owner.owner.handler.postDelayed(new PageScrollTask(this), 20L);
        } else {
            owner.owner.alive = false;
        }
    }
}
