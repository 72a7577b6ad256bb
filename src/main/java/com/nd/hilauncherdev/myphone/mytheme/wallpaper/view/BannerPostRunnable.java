/*
 * Advances the banner by calling BannerView.advance on the view reached through its
 * BannerLoopRunnable.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class BannerPostRunnable implements Runnable {
    final BannerLoopRunnable task;

    BannerPostRunnable(BannerLoopRunnable task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        BannerView.advance(task.view);
    }
}
