/*
 * Runs on the handler's thread: a what-1 message carries the related wallpaper list, which goes
 * into the adapter before the adapter is set on the grid.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class RelatedHandler extends Handler {
    final ThemeShopV6DetailRelatedView view;

    RelatedHandler(ThemeShopV6DetailRelatedView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                // Any other message returns here without marking the view loaded.
                return;

            case 1:
                view.adapter.setItems((List) message.obj);
                view.likeGrid.setAdapter(view.adapter);
                break;
        }
        ThemeShopV6DetailRelatedView.setLoaded(view);
    }
}
