/*
 * Background page fetch for the search screen. The result goes to activity.handler as a Message:
 * arg1 holds the result code, arg2 is 999 when more pages exist and 0 otherwise, and obj holds the
 * items. what is 0 on failure, 1 to show the list and 2 otherwise.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Message;

/**
 * 读取数据
 * 
 */
final class LoadResultThread extends Thread {

	private OnlineSearchWallPaperActivity activity;

	private LoadResultThread(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	LoadResultThread(OnlineSearchWallPaperActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public void run() {
		activity.reloading = false;
		Message message = activity.handler.obtainMessage();

		PageResult result = activity.fetchPage();
		// For pageType 1, an empty first fetch sets reloading, loads the fallback page and fetches
		// again.
		if (activity.pageType == 1) {
			if (result.items == null || result.items.size() == 0) {
				activity.reloading = true;
				activity.loadFallbackPage();
				result = activity.fetchPage();
			}
		}

		message.arg1 = result.resultCode;
		message.arg2 = result.hasMore ? 999
				: 0;
		message.obj = result.items;

		if (result.failed) {
			if (activity.pageType == 1) {
				activity.failureCounts[1]++;
			}

			message.what = 0;
		} else {
			boolean displayList = false;

			if (activity.pageType == 1) {
				// E.g. 10 rows already shown plus 0 new items gives 10 and what 1; with code 99
				// the same case gives 0 and what 2.
				int total = (message.arg1 == 99) ? 0 : activity.resultList
						.size();
				if (result.items != null && result.items.size() > 0) {
					total += result.items.size();
				}

				displayList = (total > 0);
			} else {
				displayList = false;
			}

			message.what = displayList ? 1
					: 2;
		}
		activity.handler.sendMessage(message);
	}
}
