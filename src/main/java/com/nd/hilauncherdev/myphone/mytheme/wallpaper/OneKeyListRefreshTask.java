/*
 * Runnable that calls WallPaperOneKeyListView.loadWallpapers on its view, so a load can be handed
 * to a thread or handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class OneKeyListRefreshTask implements Runnable {
    final WallPaperOneKeyListView listView;

    OneKeyListRefreshTask(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        WallPaperOneKeyListView.loadWallpapers(listView);
    }
}
