/*
 * Loads thumbnails from one before the first visible item up to the last visible one, or with
 * bounds 0 and 5 while lastVisible is still 0 or below.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class DelayedScrollTask implements Runnable {

    DelayedScrollTask(LocalWallpaperGridAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.lastVisible > 0) {
            owner.loadVisibleThumbnails(owner.firstVisible - 1, owner.lastVisible);
            return;
        } else {
            owner.loadVisibleThumbnails(0, 5);
            return;
        }
    }

    final LocalWallpaperGridAdapter owner;
}
