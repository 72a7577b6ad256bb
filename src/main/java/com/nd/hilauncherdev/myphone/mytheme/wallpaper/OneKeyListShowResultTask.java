/*
 * Runnable that shows a loaded page: it hides the wait, loading-more and network-error layouts,
 * then passes result.list to showItems on the view.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;

final class OneKeyListShowResultTask implements Runnable {
    final WallPaperOneKeyListView listView;
    private final PagedListResult result;

    OneKeyListShowResultTask(WallPaperOneKeyListView listView, PagedListResult result) {
        this.listView = listView;
        this.result = result;
    }

    @Override
    public final void run() {
        listView.waitLayout.setVisibility(View.GONE);
        listView.loadingMoreLayout.setVisibility(View.GONE);
        listView.networkErrorLayout.setVisibility(View.GONE);
        WallPaperOneKeyListView.showItems(listView, result.list);
    }
}
