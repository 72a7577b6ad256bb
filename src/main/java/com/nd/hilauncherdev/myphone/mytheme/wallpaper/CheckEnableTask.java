/*
 * Re-enables the set-wallpaper button only when the item now shown still has the path captured at
 * creation, so a late run after the user has moved on leaves the button as it is.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

final class CheckEnableTask implements Runnable {
	final MyPhoneOnlineImagePreviewActivity activity;
	private final String path;

	CheckEnableTask(MyPhoneOnlineImagePreviewActivity previewActivity, String itemPath) {
			activity = previewActivity;
			path  = itemPath;  
	}

	@Override
	public final void run() {
		if (WallpaperFiles.getItemPath(activity.currentItem).equals(path)) {
			activity.setWallpaperButton.setEnabled(true);
		}
	}
}
