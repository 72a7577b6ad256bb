/*
 * A ViewGroup that never positions its children itself, because onLayout is empty. It makes
 * addViewInLayout public so its owner can add items while laying out.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a CommonSlidingView. The sliding view measures and places the items itself, so this
 * layout leaves them where they are.
 */
public class CommonLayout extends ViewGroup {

    public CommonLayout(Context context) {
        super(context);
    }

    /**
     * Public so the sliding view can fill the page. Null params keep the item's own.
     */
    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
            boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params == null ? child.getLayoutParams() : params,
                preventRequestLayout);
    }

    /**
     * Children keep only the bounds the sliding view gives them, and stay unplaced if it gives
     * none.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
