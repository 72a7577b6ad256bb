package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * Retry button. Restarts a full load with the current requestParams.
 */
final class RetryClickListener3 implements View.OnClickListener {

    final WallPaperListView listView;

    RetryClickListener3( WallPaperListView p ){
        listView = p;
    }

    @Override
    public void onClick( View v ) {
        listView.startLoading( listView.requestParams );
    }

}
