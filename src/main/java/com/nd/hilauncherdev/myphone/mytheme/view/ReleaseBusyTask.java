/*
 * A Runnable wrapper that forwards to CropImageActivity.clearBusy on whichever thread runs it.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Clears the crop screen's busy flag once the frame has been rebuilt.
 */
final class ReleaseBusyTask implements Runnable {

    final CropImageActivity activity;

    ReleaseBusyTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CropImageActivity.clearBusy(activity);
    }
}
