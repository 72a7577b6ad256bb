/*
 * Timeout task that finishes the splash activity if no ad image has yet been scheduled for
 * display.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

final class FinishIfNotLoaded implements Runnable {
    final SplashActivity activity;

    FinishIfNotLoaded(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        if (!activity.imageShown) {
            activity.finish();
        }
    }
}
