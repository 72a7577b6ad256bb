/*
 * Draws a horizontal bar with one equal-width tab per title and highlights the current one. The
 * bar drives a pager: each tab's PagerTabClickListener reads the package-visible viewPager or
 * lazyViewPager fields to change page. The bar never follows the pager by itself, so the owner
 * must call setCurrentTab when the page changes.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.MyPhoneLazyViewPager;

/**
 * Tab bar above a pager: one title per page, the current one highlighted. A tap on a title selects
 * that page of the pager; the pager's owner calls setCurrentTab when the page changes.
 */
public class MyPhoneViewPagerTab extends LinearLayout {

	/**
	 * Package-visible so PagerTabClickListener can read it; it is preferred over lazyViewPager
	 * when both are set.
	 */
	ViewPager viewPager;

	MyPhoneLazyViewPager lazyViewPager;

	/**
	 * Kept across setTitles calls so rebuilding the tabs keeps the same tab highlighted.
	 */
	private int currentTab = 0;

	public MyPhoneViewPagerTab(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 设置标签标题，每个标题一个等宽的标签
	 */
	public final void setTitles(String[] titles) {
		// Old tabs are removed first, so calling this again replaces the titles instead of adding
		// more.
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView title = new TextView(getContext());
			title.setText(titles[i]);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(16);
			title.setOnClickListener(new PagerTabClickListener(this, i));
			// Zero width with weight 1 gives every tab an equal share of the bar's width.
			addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentTab(currentTab);
	}

	/**
	 * 设置当前标签
	 */
	public final void setCurrentTab(int index) {
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++) {
			// The cast holds only while setTitles is the only thing adding children.
			TextView title = (TextView) getChildAt(i);
			// An index outside 0..count-1 leaves every tab unhighlighted, and the stored index is
			// kept anyway.
			title.setTextColor(i == index ? Color.WHITE : Color.LTGRAY);
			title.setBackgroundColor(i == index ? 0xFF3A8FD9 : Color.TRANSPARENT);
		}
	}

	/**
	 * 标签点击时切换到该页
	 */
	public final void setViewPager(ViewPager pager) {
		viewPager = pager;
	}

	public final void setViewPager(MyPhoneLazyViewPager pager) {
		lazyViewPager = pager;
	}
}
