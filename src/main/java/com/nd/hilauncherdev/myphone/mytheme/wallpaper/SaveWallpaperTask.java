/*
 * Applies the image at path as wallpaper, then posts AfterSaveTask through the activity's handler
 * so the follow-up UI work runs on that handler's thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;

final class SaveWallpaperTask implements Runnable {
	final MyPhoneOnlineImagePreviewActivity activity;
	private final String path;

	SaveWallpaperTask(MyPhoneOnlineImagePreviewActivity previewActivity, String imagePath) {
		path = imagePath;
		activity = previewActivity;
	}

	@Override
	public final void run() {

		WallpaperUtil.setWallpaperFromFile(activity.context, path);
		activity.handler.post(new AfterSaveTask(this, path));
	}
}
