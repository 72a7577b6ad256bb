/*
 * Fragment pager adapter backed by the list given at construction. Positions map directly to list
 * indexes, and the count follows the list's current size.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class WallPaperPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList fragments;

    final WallPaperMain main;
    WallPaperPagerAdapter( WallPaperMain main, FragmentManager fm, ArrayList fragments ) {
        super( fm );
        this.main = main;

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem( int position ) {
        // Each element must be a Fragment, or this cast throws.
        return (Fragment)fragments.get( position );
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
