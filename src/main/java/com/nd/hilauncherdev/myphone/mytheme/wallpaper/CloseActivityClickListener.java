/*
 * Click listener that finishes the activity given at construction when its view is clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
    final WallPaperOhterActivity activity;


    CloseActivityClickListener( WallPaperOhterActivity otherActivity ){
        activity = otherActivity;
    }

    @Override
    public void onClick( View view ) {
        activity.finish();
    }

}
