/*
 * Advances the activity's simulated progress by 10 per run, reposting progressRunnable until the
 * value passes 100; then it hides the layout and refreshes the buttons.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class ProgressTask implements Runnable {
	final MyPhoneOnlineImagePreviewActivity activity;

	ProgressTask(MyPhoneOnlineImagePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void run() {
		if (activity.progress < 0) {
			activity.progress = 0;
		}
		activity.progress = activity.progress + 10;
		if (activity.progress <= 100) {
			activity.progressBar.setProgress(activity.progress);
			activity.progressText.setText((new StringBuilder(String.valueOf(activity.progress)))
					.append("%").toString());
			// From 0, ten runs reach 100, with nine 25 ms gaps and one 75 ms gap: 300 ms in all
			// before the final run.
			activity.handler.postDelayed(activity.progressRunnable, activity.progress != 100 ? 25 : 75);
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			MyPhoneOnlineImagePreviewActivity
					.updateButtons(activity);
		}
	}
}
