/*
 * Finishes the given splash activity when run, with no condition checked.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

final class FinishRunnable implements Runnable {
    final SplashActivity activity;

    FinishRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
