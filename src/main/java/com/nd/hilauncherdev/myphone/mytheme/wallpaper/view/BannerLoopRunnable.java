/*
 * Repeats every 2500 ms: each run posts a BannerPostRunnable to the banner's handler and
 * reschedules the banner's loopRunnable, printing any exception instead of throwing it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class BannerLoopRunnable implements Runnable {
    final BannerView view;

    BannerLoopRunnable(BannerView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            view.handler.post(new BannerPostRunnable(this));
            view.handler.postDelayed(view.loopRunnable, 2500L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
