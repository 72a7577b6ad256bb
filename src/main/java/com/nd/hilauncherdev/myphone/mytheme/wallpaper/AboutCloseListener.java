/*
 * Click listener that closes the AboutActivity it was built with by calling finish on it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
