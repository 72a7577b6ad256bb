/*
 * Wired to the refresh button in WallPaperListView's error layout. A tap restarts paging from page
 * one with the params last passed to startLoading.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Retry button. Restarts a full load with the current requestParams.
 */
final class ListViewRetryClickListener implements View.OnClickListener {

    final WallPaperListView listView;

    ListViewRetryClickListener( WallPaperListView listView ){
        this.listView = listView;
    }

    @Override
    public void onClick( View v ) {
        listView.startLoading( listView.requestParams );
    }

}
