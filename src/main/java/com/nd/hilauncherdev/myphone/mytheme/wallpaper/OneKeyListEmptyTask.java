/*
 * Runnable for the empty result case: hides the wait layout, shows the no-data layout, then calls
 * markLoadFinished on the view.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class OneKeyListEmptyTask implements Runnable {
    final WallPaperOneKeyListView listView;

    OneKeyListEmptyTask(WallPaperOneKeyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.waitLayout.setVisibility(View.GONE);
        listView.noDataLayout.setVisibility(View.VISIBLE);
        WallPaperOneKeyListView.markLoadFinished(listView);
    }
}
