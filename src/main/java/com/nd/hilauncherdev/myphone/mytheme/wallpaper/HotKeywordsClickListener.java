/*
 * Shows the hot-keyword page of the search activity by starting a fresh page-type-0 request,
 * unless a request or list load is already in progress.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;

/**
 * 热门关键字按钮
 * 
 */
final class HotKeywordsClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	HotKeywordsClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Does nothing while busy. Event 5004 is logged only when page type 0 is actually
		// requested.
		if (!activity.isBusy()) {
			activity.requestPage(0, true);
			HiAnalytics.submitEvent(activity.context, 5004);
		}
	}
}
