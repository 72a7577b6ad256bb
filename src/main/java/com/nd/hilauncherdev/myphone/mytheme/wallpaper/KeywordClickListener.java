/*
 * Turns a tap on a hot-keyword label into a search: it stores the label as the keyword, hides the
 * keyboard and starts a fresh result request.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;

/**
 * 热门关键字点击
 * 
 */
final class KeywordClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	KeywordClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tapped label becomes the keyword, so the view must be a TextView. The label is
		// copied into the search box only after the request starts.
		activity.keyword = ((TextView) view).getText().toString();
		UiUtils.hideSoftInput(activity.searchInput);
		activity.requestPage(1, true);
		activity.searchInput.setText(activity.keyword);
		ThemeToast.cancel();

		// Logged on every tap, because, unlike the hot-keyword button, no busy check is made here
		// first.
		HiAnalytics.submitEvent(activity.context, 5001);
	}
}
