/*
 * Adds one switch to ViewPager. While setPagingEnabled(false) is in force, both touch hooks return
 * false without calling super, so the pager neither starts a drag nor consumes touches.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager. With paging disabled it ignores swipes, so the sliding menu gets them.
 */
public class WallPaperViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public WallPaperViewPager(Context context) {
		super(context);
	}

	public WallPaperViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so when paging is disabled the superclass never sees the event at
		// all.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
