/*
 * Click handler for the close button of the category screen; it finishes that activity.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 关闭按钮点击事件
 * 
 */
final class ClassifyCloseClickListener implements View.OnClickListener {
	private WallPaperClassifyActivity activity;

	ClassifyCloseClickListener(WallPaperClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
