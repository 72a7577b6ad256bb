package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
    final WallPaperOhterActivity activity;


    CloseActivityClickListener( WallPaperOhterActivity p ){
        activity = p;
    }

    @Override
    public void onClick( View arg0 ) {
        // Finishes the activity on any click.
        activity.finish();
    }

}
