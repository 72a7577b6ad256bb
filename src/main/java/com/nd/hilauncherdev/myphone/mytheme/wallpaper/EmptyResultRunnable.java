/*
 * Posted by LoadPagesRunnable when a successful request returns no categories; it hides both
 * loading rows and shows the error layout.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class EmptyResultRunnable implements Runnable {
	
	private final WallPaperListFragment fragment;
	
	EmptyResultRunnable(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.waitLayout.setVisibility(View.GONE);
		fragment.loadingMoreLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.VISIBLE);
	}
}
