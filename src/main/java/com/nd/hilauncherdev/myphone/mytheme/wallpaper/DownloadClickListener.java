/*
 * On click, opens the crop screen for the current item's path and then submits analytics event
 * 7002. The label for that event is the activity's label passed through a StringBuilder, so a null
 * label becomes "null".
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

final class DownloadClickListener implements android.view.View.OnClickListener {
	final MyPhoneOnlineImagePreviewActivity activity;

	DownloadClickListener(
			MyPhoneOnlineImagePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void onClick(View view) {
		WallpaperFiles.startCropActivity(
				activity.context,
				WallpaperFiles.getItemPath(activity.currentItem));
		HiAnalytics.submitEvent(activity,
				7002,
				(new StringBuilder()).append(activity.analyticsLabel)
						.toString());
	}
}
