/*
 * Holds the one-key list view it was built with and forwards every tap to it, ignoring which view
 * was clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Click handler that calls clearSelection on the list view.
 */
final class OneKeyListCancelClickListener implements View.OnClickListener {
    final WallPaperOneKeyListView listView;

    OneKeyListCancelClickListener(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        listView.clearSelection();
    }
}
