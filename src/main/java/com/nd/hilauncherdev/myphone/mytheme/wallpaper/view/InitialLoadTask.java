/*
 * Runnable posted by scheduleLoad. It loads images for the recorded visible rows, or for rows 0 to
 * 5 if no range has been recorded yet.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class InitialLoadTask implements Runnable {

	final WallpaperGridAdapter adapter;

	InitialLoadTask(WallpaperGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.lastVisible > 0) {
			// Starting one row earlier also covers the row just above. A start of -1 is raised to
			// 0 by loadVisibleRange.
			adapter.loadVisibleRange(adapter.firstVisible - 1,
					adapter.lastVisible);
		} else {
			adapter.loadVisibleRange(0, 5);
		}
	}
}
