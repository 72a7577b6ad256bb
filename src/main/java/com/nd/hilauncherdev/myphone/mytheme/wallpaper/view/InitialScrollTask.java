package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Loads the thumbnails for the recorded visible range, or for a default range if none is recorded
 * yet.
 */
final class InitialScrollTask implements Runnable {

    InitialScrollTask(LocalWallpaperGridAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // lastVisible stays 0 until a scroll has reported a last visible index above 0.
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
