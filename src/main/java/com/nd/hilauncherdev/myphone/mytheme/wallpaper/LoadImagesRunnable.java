/*
 * Deferred job that asks the wallpaper list fragment to load images for the rows up to a position
 * captured at construction.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class LoadImagesRunnable implements Runnable {
	private final int position;
	private final WallPaperListFragment fragment;

	LoadImagesRunnable(WallPaperListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		// Always starts at row 0; position is the last row to load.
		fragment.loadVisibleImages(0, position);
	}
}
