/*
 * Holds the one-key list view given at construction and forwards every tap; the list view decides
 * which items count as selected.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Click handler that deletes the selected wallpapers through the list view.
 */
final class OneKeyListDeleteClickListener implements View.OnClickListener {
    final WallPaperOneKeyListView listView;

    OneKeyListDeleteClickListener(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        listView.deleteSelected();
    }
}
