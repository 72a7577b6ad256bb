/*
 * Click handler that restores the search screen's default content.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 重新加载默认内容的点击事件
 * 
 */
final class ReloadClickListener implements View.OnClickListener {
	private OnlineSearchWallPaperActivity activity;

	ReloadClickListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.reloadDefault();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		} catch (Error e) {
			e.printStackTrace();
			activity.finish();
		}
	}
}
