/*
 * Remembers one tab's index and, on a click, moves the bar's pager to that page. It uses viewPager
 * when one is set, otherwise the lazy pager's snapToScreen, and does nothing when neither is set.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

/**
 * Selects the tab's page in the tab bar's pager.
 */
final class PagerTabClickListener implements View.OnClickListener {

	final MyPhoneViewPagerTab tabs;
	private final int index;

	PagerTabClickListener(MyPhoneViewPagerTab tabs, int index) {
		this.tabs = tabs;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (tabs.viewPager != null)
			tabs.viewPager.setCurrentItem(index);
		else if (tabs.lazyViewPager != null)
			tabs.lazyViewPager.snapToScreen(index);
	}
}
