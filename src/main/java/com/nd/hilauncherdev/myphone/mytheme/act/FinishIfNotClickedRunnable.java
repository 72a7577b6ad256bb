/*
 * Delayed task that finishes the splash activity unless a click set shouldFinishOnResume, in which
 * case onResume finishes it instead.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

final class FinishIfNotClickedRunnable implements Runnable {
    final SplashActivity activity;

    FinishIfNotClickedRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        if (!activity.shouldFinishOnResume) {
            activity.finish();
        }
    }
}
