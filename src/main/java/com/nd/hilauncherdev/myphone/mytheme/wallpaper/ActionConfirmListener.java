/*
 * Confirm handler for an update dialog: the click starts the APK download for the given version
 * and address, clears the stored update info, closes the dialog and records an analytics event.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.UpdateInfoStore;
import com.nd.hilauncherdev.myphone.mytheme.update.UpdateChecker;

/**
 * 确认操作点击
 * 
 * 
 */
final class ActionConfirmListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;
	private final Context context;
	private final String url;
	private final String version;
	private final int versionCode;

	/**
	 * Argument order differs from field order: version and versionCode come before url.
	 */
	ActionConfirmListener(AboutActivity activity, Context context,
			String version, int versionCode, String url) {

		this.activity = activity;
		this.context = context;
		this.version = version;
		this.versionCode = versionCode;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		UpdateChecker.downloadApk(context, version, versionCode, url);

		UpdateInfoStore.getInstance(context).clear();
		dialog.dismiss();

		HiAnalytics.submitEvent(context, 6011);
	}
}
