/*
 * Load-more callback for the search screen: when no search is running and pageType is non-zero, it
 * requests the next page of that type.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.UpdateCallback;

/**
 * 读取更多监听
 * 
 */
final class LoadMoreListener implements UpdateCallback {
	private OnlineSearchWallPaperActivity activity;

	LoadMoreListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refresh() {
		if (!activity.searching && activity.pageType != 0) {
			// The full loading view shows only while the list is still empty.
			if (!activity.resultList.hasItems()) {
				activity.loadingView.setVisibility(View.VISIBLE);
			}
			activity.requestPage(activity.pageType, false);
		}
	}
}
