package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;

final class WallPaperPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MyPhoneViewPagerTab tabs;

    final WallPaperMain main;
    WallPaperPageChangeListener( WallPaperMain p, MyPhoneViewPagerTab tabs ){
        main = p;
        this.tabs = tabs;
    }

    @Override
    public void onPageScrollStateChanged( int arg0 ) {
    }

    /**
     * Counts consecutive callbacks at position 0 with offset 0, such as dragging past the first
     * page. Any other callback resets the count to -1.
     */
    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 ) {
        if( arg0 == 0 && arg2 == 0 ){
            // After a reset, the next callback at the edge starts the count at 1.
            if( main.edgeScrollCount < 0 )
                main.edgeScrollCount = 1;
            else
                main.edgeScrollCount ++;
        }else{
            main.edgeScrollCount = -1;
        }

        // On the third such callback, paging is disabled and the menu opens. MenuClosedListener
        // turns paging back on.
        if( main.edgeScrollCount >= 3 ){
            main.viewPager.setPagingEnabled( false );
            main.getSlidingMenu().showMenu();
        }
    }

    @Override
    public void onPageSelected( int arg0 ) {
        Log.e( "ABC", "onPageSelected " + arg0 );
        tabs.setCurrentTab( arg0 );
        tabs.invalidate();

        ((BaseWallPaperFragment)main.pagerAdapter.getItem( arg0 ) ).loadData( main.requestParams );

        // selectedPage still holds the previous page here, so leaving page 1 refreshes it. The
        // update below must stay after this check.
        if( main.selectedPage == 1 ){
            ( (BaseWallPaperFragment)main.pagerAdapter.getItem( main.selectedPage ) ).refresh();
        }

        main.selectedPage = arg0;
    }

}
