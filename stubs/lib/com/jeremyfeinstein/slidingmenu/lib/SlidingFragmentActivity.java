/*
 * Stand-in for the SlidingMenu library's activity base (com.jeremyfeinstein.slidingmenu.lib), which
 * is not served by a registry: a support FragmentActivity whose content sits in a SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        super.setContentView(slidingMenu);
    }

    /**
     * No check is made that this was called; the SlidingMenu library throws IllegalStateException
     * when no behind view was set.
     */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu first.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return;
        }
        super.onBackPressed();
    }
}
