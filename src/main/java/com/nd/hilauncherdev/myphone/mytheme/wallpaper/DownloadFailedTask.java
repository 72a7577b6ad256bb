/*
 * Runs when posted to the activity's handler after a failed download. It reuses CheckEnableTask,
 * calling it inline, to decide whether the button comes back.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.xmnrou.xkrenou.R;

/**
 * Hides the progress, tells the user and lets the button be pressed again if the user is still
 * on the same item.
 */
final class DownloadFailedTask implements Runnable {
	final MyPhoneOnlineImagePreviewActivity activity;
	private final String path;

	DownloadFailedTask(MyPhoneOnlineImagePreviewActivity previewActivity, String itemPath) {
		activity = previewActivity;
		path = itemPath;
	}

	@Override
	public final void run() {
		activity.progressLayout.setVisibility(View.GONE);
		UiUtils.showToast(activity.context,
				activity.context.getResources().getString(R.string.wallpaper_online_preview_download_fail));
		// run is called directly rather than posted, so the check happens right after the toast in
		// the same pass.
		new CheckEnableTask(activity, path).run();
	}
}
