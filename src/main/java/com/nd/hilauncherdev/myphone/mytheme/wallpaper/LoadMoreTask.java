/*
 * Fetches the next batch for the one-key wallpaper list, reaching the list view through the scroll
 * listener's adapter, which holds wallpaperView.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class LoadMoreTask implements Runnable {
    final LastVisibleScrollListener scrollListener;

    LoadMoreTask(LastVisibleScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        // Runs on the thread started by the scroll listener, not the UI thread.
        WallPaperOneKeyListView.loadWallpapers(scrollListener.adapter.wallpaperView);
    }
}
