/*
 * Re-enables the local preview activity's set-wallpaper button when run, without checking which
 * image is current.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class EnableButtonTask implements Runnable {
	final MyPhoneLocalImagePreviewActivity activity;

	EnableButtonTask(MyPhoneLocalImagePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void run() {
		activity.setWallpaperButton.setEnabled(true);
	}
}
