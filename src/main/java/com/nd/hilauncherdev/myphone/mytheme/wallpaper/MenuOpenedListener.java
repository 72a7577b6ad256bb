/*
 * Runs when the sliding menu opens: once the pager and adapter exist, it notifies the main
 * activity, refreshes the fragment at index 1 if that page is current, and then submits analytics
 * event 6000.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;

final class MenuOpenedListener implements com.jeremyfeinstein.slidingmenu.lib.n {

    final WallPaperMain main;
    MenuOpenedListener( WallPaperMain main ){
        this.main = main;
    }

    @Override
    public void a() {
        if (main.viewPager == null || main.pagerAdapter == null)
            return;

        main.onMenuOpened();

        if( 1 == main.viewPager.getCurrentItem() )
            ( (BaseWallPaperFragment)main.pagerAdapter.getItem( 1 ) ).refresh();

        HiAnalytics.submitEvent( main, 6000 );
    }

}
