/*
 * Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which
 * is not served by a registry. A small working menu: the menu view lies over the left of the
 * content while shown; a tap beside it or back closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private View menu;
    private n openedListener;
    private l closedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    void setContent(View content) {
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setMenu(View v) {
        menu = v;
        // The menu takes 80% of the screen width.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        menu.setVisibility(View.GONE);
        menu.setClickable(true);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public void setOnOpenedListener(n listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(l listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    /**
     * The menu appears and the opened listener runs at once. The SlidingMenu library's showMenu
     * slides the content aside with an animation and calls the listener after it.
     */
    public void showMenu() {
        if (menu == null || isMenuShowing())
            return;
        menu.setVisibility(View.VISIBLE);
        if (openedListener != null)
            openedListener.a();
    }

    public void showContent() {
        if (!isMenuShowing())
            return;
        menu.setVisibility(View.GONE);
        if (closedListener != null)
            closedListener.a();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the menu shows, the content beside it takes no touches.
        return (isMenuShowing() && ev.getX() > menu.getWidth()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tap beside the shown menu closes it.
        if (isMenuShowing()) {
            if (ev.getAction() == MotionEvent.ACTION_UP)
                showContent();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
