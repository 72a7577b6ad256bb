/*
 * Back-button handler of the search screen's header, holding the activity it closes; it is built
 * once in onCreate.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 按钮关闭点击事件
 * 
 */
final class SearchCloseClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	SearchCloseClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the search screen and does nothing else first.
		activity.finish();
	}
}
