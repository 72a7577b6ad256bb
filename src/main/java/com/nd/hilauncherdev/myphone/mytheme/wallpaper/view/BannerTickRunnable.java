/*
 * Refreshes the banner view's slider each time it runs.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class BannerTickRunnable implements Runnable {
    final BannerView view;

    BannerTickRunnable(BannerView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        view.slider.refresh();
    }
}
