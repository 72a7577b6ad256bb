/*
 * A Runnable wrapper that lets CropImageActivity.setupOverlay be posted to a handler. It only
 * forwards the activity.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Builds the crop frame for the current rotation and rolling mode; posted to the UI thread.
 */
final class OverlaySetupTask implements Runnable {

    final CropImageActivity activity;

    OverlaySetupTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CropImageActivity.setupOverlay(activity);
    }
}
