/*
 * Click handler that closes the wallpaper setting screen by finishing the activity it was built
 * with.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 返回键点击事件
 */
final class BackClickListener implements View.OnClickListener {
	private SwapWallpaperSettingActivity activity;

	BackClickListener(SwapWallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
