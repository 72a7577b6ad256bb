/*
 * Retry button of the search screen; it restarts from its first page whichever page type, hot
 * keywords or results, was last requested.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 重新请求当前类型页面的点击事件
 * 
 */
final class SearchRetryClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	SearchRetryClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Requests the current page type again and passes true, as a fresh search does.
		activity.requestPage(activity.pageType, true);
	}
}
