/*
 * Delayed check posted by AfterSaveTask: it re-enables the set button only if the current item
 * still has the path that was saved.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

final class ResetEnableTask implements Runnable {
	final AfterSaveTask parent;
	private final String path;

	ResetEnableTask(AfterSaveTask task, String imagePath) {
		parent = task;
		path = imagePath;
	}

	@Override
	public final void run() {
		if (WallpaperFiles.getItemPath(parent.parent.activity.currentItem).equals(
				path)) {
			parent.parent.activity.setWallpaperButton.setEnabled(true);
		}
	}
}
