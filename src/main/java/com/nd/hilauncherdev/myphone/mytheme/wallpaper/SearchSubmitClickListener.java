/*
 * Search button handler: hides the keyboard and saves the typed keyword, then starts a page-1
 * search unless the keyword is blank or a load is already running.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;

/**
 * 搜索提交按钮点击事件
 * 
 */
final class SearchSubmitClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	SearchSubmitClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		UiUtils.hideSoftInput(activity.searchInput);

		activity.keyword = activity.searchInput.getText().toString();
		if (StringUtil.isBlank(activity.keyword)) {
			activity.showEmptyKeywordError();
		} else if (!activity.searching && !activity.resultList.isLoading()) {
			// The button stays disabled until SearchHandler handles the result; INVISIBLE keeps
			// the clear button's space in the layout.
			activity.searchButton.setClickable(false);
			activity.clearButton.setVisibility(View.INVISIBLE);

			activity.requestPage(1, true);

			HiAnalytics.submitEvent(activity.context, 5002);
		}
	}
}
