/*
 * Click listener that opens the wallpaper-swap settings screen through an implicit intent with the
 * SWAP_WALLPAPER_SETTING action.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

final class SwapWallpaperClickListener implements View.OnClickListener {
    final WallPaperOneKeyListActivity activity;

    SwapWallpaperClickListener(WallPaperOneKeyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent("com.nd.hilauncherdev.action.SWAP_WALLPAPER_SETTING"));
    }
}
