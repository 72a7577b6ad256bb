/*
 * Main-thread end of a search: shows the clear button for a non-blank keyword if it is hidden,
 * passes the page message on, and then re-enables the search button.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.common.util.StringUtil;

/**
 * 主线程处理Handler
 * 
 */
final class SearchHandler extends Handler {

	private OnlineSearchWallPaperActivity activity;

	SearchHandler(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String keyword = activity.searchInput.getText().toString();
		if (!StringUtil.isBlank(keyword) && !activity.clearButton.isShown()) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}

		activity.handlePageMessage(msg);
		activity.onSearchFinished();

		// Undoes the setClickable(false) that SearchSubmitClickListener set when the search began.
		activity.searchButton.setClickable(true);
	}
}
