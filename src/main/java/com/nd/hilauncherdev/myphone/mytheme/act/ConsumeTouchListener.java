/*
 * Returns true for every touch event, so the view it is attached to consumes all touches.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final SplashActivity activity;

    ConsumeTouchListener(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
