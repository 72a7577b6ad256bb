/*
 * Watches the search box. While no search runs, typing shows the clear button, and emptying the
 * box while the clear button shows reloads the default content.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.common.util.StringUtil;

/**
 * 搜索框文本变化监听
 * 
 */
final class SearchTextWatcher implements TextWatcher {
	private OnlineSearchWallPaperActivity activity;

	SearchTextWatcher(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 监听文本变化
		String keyword = null;
		if (TextUtils.isEmpty(s)) {
			keyword = null;
		} else {
			// The text is trimmed, so text of only spaces gives an empty keyword.
			keyword = s.toString().trim();
		}
		// During a search, text changes leave the clear button and the content alone.
		if (!activity.searching) {
			if (!activity.clearButton.isShown() && !StringUtil.isBlank(keyword)) {
				activity.clearButton.setVisibility(View.VISIBLE);
			} else if (activity.clearButton.isShown() && StringUtil.isBlank(keyword)) {
				activity.reloadDefault();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
