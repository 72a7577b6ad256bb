/*
 * Handler tied to a WallpaperDetailTabView; handleMessage ignores every message, so anything sent
 * to it has no effect.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.os.Handler;
import android.os.Message;

final class DetailTabHandler extends Handler {
    final WallpaperDetailTabView view;

    DetailTabHandler(WallpaperDetailTabView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
