/*
 * Builds the wallpaper detail screen as three swipeable pages with a tab strip. It creates the
 * detail, related and comment pages, adds them to the pager in that order, sets the strip's height
 * and titles, and gives the tab strip and the pager a reference to each other. Show, hide,
 * new-intent and detach events are passed to every page after the base class handles them.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;

/**
 * 详情页，横向滑动Tab View
 * 
 */
public class WallpaperDetailTabView extends CommonAppView {

	/**
	 * Holds the three pages in pager order. The lifecycle methods cast each one to CommonAppView.
	 */
	private ArrayList views;
	private MyPhoneViewPagerTab tabs;
	private WallPaperDetailLazyViewPager pager;
	private Handler handler;
	private int[] tabTitles = { R.string.wallpaper_detail_tab_detail,
			R.string.wallpaper_detail_tab_like,
			R.string.wallpaper_detail_tab_comment };

	public WallpaperDetailTabView(Context c) {
		super(c);
		views = new ArrayList();
		handler = new DetailTabHandler(this);
		initViews(c);
	}

	public WallpaperDetailTabView(Context c, AttributeSet attrs) {
		super(c, attrs);
		views = new ArrayList();
		handler = new DetailTabHandler(this);
		initViews(c);
	}

	private void initViews(Context context) {
		// detail
		views.add(new ThemeShopV6DetailView(context));

		// related
		views.add(new ThemeShopV6DetailRelatedView(context));

		// comments
		views.add(new ThemeShopV6DetailCommentView(context));

		// set layout
		setContentLayout(R.layout.mywallpaper_detail_viewpager);

		// The pager can be found only after setContentLayout has inflated the layout. It must be a
		// WallPaperDetailLazyViewPager, or the cast fails.
		pager = (WallPaperDetailLazyViewPager) findViewById(R.id.pager);
		for (int i = 0; i < views.size(); i++) {
			View child = (View) views.get(i);
			pager.addView(child);
		}

		tabs = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
		// The strip height comes from the intrinsic height of the title background drawable.
		int barSize = getResources().getDrawable(
				R.drawable.common_title_repeat_bg).getIntrinsicHeight();
		ViewGroup.LayoutParams params = tabs.getLayoutParams();
		params.height = barSize;
		tabs.setLayoutParams(params);
		// The titles use the context parameter and follow the same order as the pages.
		String[] tabTitleStr = new String[] {
				context.getResources().getString(tabTitles[0]),
				context.getResources().getString(tabTitles[1]),
				context.getResources().getString(tabTitles[2]) };
		tabs.setTitles(tabTitleStr);
		// Each side gets a reference to the other, so the tab strip and the pager are linked both
		// ways.
		tabs.setViewPager(pager);
		pager.setTab(tabs);
	}

	@Override
	public final void onShow() {
		super.onShow();
		for (int i = 0; i < views.size(); i++) {
			CommonAppView view = (CommonAppView) views.get(i);
			view.onShow();
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (int i = 0; i < views.size(); i++) {
			CommonAppView view = (CommonAppView) views.get(i);
			view.onNewIntent(intent);
		}
	}

	@Override
	public final void onHide() {
		super.onHide();
		for (int i = 0; i < views.size(); i++) {
			CommonAppView view = (CommonAppView) views.get(i);
			view.onHide();
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		for (int i = 0; i < views.size(); i++) {
			CommonAppView view = (CommonAppView) views.get(i);
			view.onDetach();
		}
	}

}
