/*
 * A Runnable that calls CropImageActivity.applyWallpaper and then finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Crops and sets the wallpaper off the UI thread, then closes the crop screen, whose onDestroy
 * dismisses the progress dialog and shows the success toast.
 */
final class ApplyWallpaperTask implements Runnable {

    final CropImageActivity activity;

    ApplyWallpaperTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CropImageActivity.applyWallpaper(activity);
        // finish runs only after applyWallpaper returns, so the screen stays open for the whole
        // time the wallpaper is being set.
        activity.finish();
    }
}
