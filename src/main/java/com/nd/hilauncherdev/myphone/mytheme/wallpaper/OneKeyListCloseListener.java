/*
 * Click listener that closes the WallPaperOneKeyListActivity it was built with by calling finish
 * on it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class OneKeyListCloseListener implements View.OnClickListener {
    final WallPaperOneKeyListActivity activity;

    OneKeyListCloseListener(WallPaperOneKeyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
