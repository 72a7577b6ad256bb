/*
 * Update callback for a wallpaper list view: on refresh it first shows the list's loading-more
 * footer and then asks the list to load the next batch through loadMore.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.UpdateCallback;

final class LoadMoreCallback implements UpdateCallback {

    final WallPaperListView listView;
    LoadMoreCallback( WallPaperListView view ){
        listView = view;
    }

    @Override
    public void refresh() {
        listView.loadingMoreLayout.setVisibility( View.VISIBLE );
        listView.loadMore();
    }

}
