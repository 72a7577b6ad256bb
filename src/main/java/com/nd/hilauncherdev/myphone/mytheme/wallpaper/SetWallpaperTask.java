/*
 * Local-preview counterpart of SaveWallpaperTask: it applies the file at path as wallpaper, then
 * posts SetWallpaperSuccessTask through the activity's handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;

final class SetWallpaperTask implements Runnable {
	final MyPhoneLocalImagePreviewActivity activity;
	private final String path;

	SetWallpaperTask(MyPhoneLocalImagePreviewActivity previewActivity, String imagePath) {
		activity = previewActivity;
		path = imagePath;
	}

	@Override
	public final void run() {
		WallpaperUtil.setWallpaperFromFile(activity.context, path);
		activity.handler.post(new SetWallpaperSuccessTask(this));
	}
}
