/*
 * Keeps the tab strip in step with the view pager and loads data into each page as it is selected.
 * It also opens the sliding menu after repeated scroll callbacks that sit at the left edge of the
 * first page.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;

final class WallPaperPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MyPhoneViewPagerTab tabs;

    final WallPaperMain main;
    WallPaperPageChangeListener( WallPaperMain main, MyPhoneViewPagerTab tabs ){
        this.main = main;
        this.tabs = tabs;
    }

    @Override
    public void onPageScrollStateChanged( int state ) {
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        // edgeScrollCount counts consecutive callbacks that report page 0 with no pixel offset,
        // and any other callback resets it to -1. The sequence -1, 1, 2, 3 reaches 3 on the third
        // such callback, which turns paging off and shows the menu; MenuClosedListener turns
        // paging back on.
        if( position == 0 && positionOffsetPixels == 0 ){
            if( main.edgeScrollCount < 0 )
                main.edgeScrollCount = 1;
            else
                main.edgeScrollCount ++;
        }else{
            main.edgeScrollCount = -1;
        }

        if( main.edgeScrollCount >= 3 ){
            main.viewPager.setPagingEnabled( false );
            main.getSlidingMenu().showMenu();
        }
    }

    @Override
    public void onPageSelected( int position ) {
        Log.e( "ABC", "onPageSelected " + position );
        tabs.setCurrentTab( position );
        tabs.invalidate();

        ((BaseWallPaperFragment)main.pagerAdapter.getItem( position ) ).loadData( main.requestParams );

        // When the page being left is index 1, it is refreshed; selectedPage still holds the old
        // index at this point.
        if( main.selectedPage == 1 ){
            ( (BaseWallPaperFragment)main.pagerAdapter.getItem( main.selectedPage ) ).refresh();
        }

        main.selectedPage = position;
    }

}
