/*
 * Hides the search screen's loading view; it touches a view, so it must run on the main thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class HideLoadingRunnable implements Runnable {

	private OnlineSearchWallPaperActivity activity;

	HideLoadingRunnable(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.GONE);
	}

}
