package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handles no messages. Anything sent here is discarded.
 */
final class DetailTabHandler extends Handler {
    final WallpaperDetailTabView view;

    DetailTabHandler(WallpaperDetailTabView walldetailtabview) {
        super();
        view = walldetailtabview;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
