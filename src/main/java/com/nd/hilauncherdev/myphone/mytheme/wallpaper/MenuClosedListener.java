/*
 * Runs when the sliding menu closes: it turns paging back on in the main view pager and, if the
 * page at index 1 is current, has that page's fragment load data with the main request parameters.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;

final class MenuClosedListener implements com.jeremyfeinstein.slidingmenu.lib.l {

    final WallPaperMain main;
    MenuClosedListener( WallPaperMain main ){
        this.main = main;
    }

    @Override
    public void a() {
        // Nothing happens until both the pager and its adapter exist.
        if (main.viewPager == null || main.pagerAdapter == null)
            return;
        main.viewPager.setPagingEnabled( true );
        if( 1 == main.viewPager.getCurrentItem() ){
            (( BaseWallPaperFragment)main.pagerAdapter.getItem( 1 ) ).loadData( main.requestParams );
        }
    }

}
