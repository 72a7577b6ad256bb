/*
 * Last step of the local set-wallpaper chain: it re-enables the button without any check, reaching
 * the activity through its SetWallpaperSuccessTask.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class EnableButtonDelayedTask implements Runnable {
	final SetWallpaperSuccessTask parent;

	EnableButtonDelayedTask(SetWallpaperSuccessTask task) {
		parent = task;
	}

	@Override
	public final void run() {
		parent.parent.activity.setWallpaperButton.setEnabled(true);
	}
}
