/*
 * Reports a network failure for a wallpaper list view. On the first page it clears the items and
 * replaces the loading layout with the error layout; on a later page it only hides the
 * loading-more footer. In both cases a network-problem toast appears.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.xmnrou.xkrenou.R;

final class ShowErrorTask implements Runnable {

    final WallPaperListView listView;

    ShowErrorTask( WallPaperListView listView ){
        this.listView = listView;
    }

    @Override
    public void run() {

        if( listView.firstPage ){

            WallPaperListView.clearItems( listView );

            listView.loadingLayout.setVisibility( View.GONE );
            listView.errorLayout.setVisibility( View.VISIBLE );
        }else{
            listView.loadingMoreLayout.setVisibility( View.GONE );
        }

        ThemeToast.show( listView.context, R.string.theme_wallpaper_txt_network_problem );
    }

}
