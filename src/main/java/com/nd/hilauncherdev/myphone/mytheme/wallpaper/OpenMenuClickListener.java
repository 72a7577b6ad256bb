/*
 * Click listener that opens the menu returned by the main activity's getSlidingMenu at the moment
 * of the click.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class OpenMenuClickListener implements View.OnClickListener {

    final WallPaperMain main;
    OpenMenuClickListener( WallPaperMain main ){
        this.main = main;
    }

    @Override
    public void onClick( View v ) {
        main.getSlidingMenu().showMenu();
    }

}
