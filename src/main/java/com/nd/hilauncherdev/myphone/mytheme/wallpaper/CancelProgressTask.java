/*
 * Runnable that cancels the wallpaper view's progress dialog if there is one and it is showing;
 * dismissProgressDelayed posts it after 300 ms.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class CancelProgressTask implements Runnable {
    final LocalWallpaperAdapter adapter;

    CancelProgressTask(LocalWallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if ((adapter.wallpaperView.progressDialog != null) && (adapter.wallpaperView.progressDialog.isShowing())) {
            adapter.wallpaperView.progressDialog.cancel();
        }
    }
}
