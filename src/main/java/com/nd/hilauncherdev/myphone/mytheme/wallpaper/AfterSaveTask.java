/*
 * Runs after a wallpaper file has been applied: it clears the temporary wallpaper and shows the
 * success toast. It then posts a ResetEnableTask 300 ms later, which re-enables the button only if
 * the same image is still current.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.xmnrou.xkrenou.R;

final class AfterSaveTask implements Runnable {
	final SaveWallpaperTask parent;
	private final String path;

	AfterSaveTask(SaveWallpaperTask task, String imagePath) {
		parent = task;
		path = imagePath;
	}

	@Override
	public final void run() {
		WallpaperUtil.clearTempWallpaper(parent.activity.context);
		UiUtils.showToast(parent.activity.context, parent.activity.context.getResources()
				.getString(R.string.myphone_wallpaper_set_success));

		parent.activity.handler.postDelayed(new ResetEnableTask(this, path), 300L);
	}
}
