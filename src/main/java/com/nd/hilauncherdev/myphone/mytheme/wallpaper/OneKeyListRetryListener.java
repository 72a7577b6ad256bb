/*
 * Click listener that starts loading the list again with the view's current imageMap.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class OneKeyListRetryListener implements View.OnClickListener {
    final WallPaperOneKeyListView listView;

    OneKeyListRetryListener(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        listView.startLoading(listView.imageMap);
    }
}
