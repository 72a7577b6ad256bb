package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 按钮关闭点击事件
 * 
 */
final class CloseClickListener2 implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	CloseClickListener2(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the search screen and does nothing else first.
		activity.finish();
	}
}
