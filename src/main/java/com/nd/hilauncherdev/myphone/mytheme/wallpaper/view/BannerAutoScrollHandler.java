/*
 * Shows the next banner page for each message with what 0, then queues another such message 3000
 * ms later, so one send starts a repeating cycle.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.os.Handler;
import android.os.Message;

final class BannerAutoScrollHandler extends Handler {
    final BannerSlidingView view;

    BannerAutoScrollHandler(BannerSlidingView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            view.showNextPage();
            Message next = new Message();
            next.what = 0;
            sendMessageDelayed(next, 3000L);
        }
    }
}
