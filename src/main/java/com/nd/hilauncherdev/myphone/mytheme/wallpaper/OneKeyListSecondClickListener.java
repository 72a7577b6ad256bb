package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Click handler that deletes the selected wallpapers through the list view.
 */
final class OneKeyListSecondClickListener implements View.OnClickListener {
    final WallPaperOneKeyListView listView;

    OneKeyListSecondClickListener(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        listView.deleteSelected();
    }
}
