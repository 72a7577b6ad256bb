/*
 * Runnable that tells the search result list to refresh; post it to the main thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

final class RefreshListRunnable implements Runnable {

	private OnlineSearchWallPaperActivity activity;

	RefreshListRunnable(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultList.refresh();
	}

}
