/*
 * Turns a found update into stored data and UI. The version, code, url and content are saved in
 * UpdateInfoStore, the version hint text is changed, an update dialog is shown and a download
 * notification is raised.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myphone.mytheme.data.UpdateInfoStore;
import com.nd.hilauncherdev.myphone.mytheme.update.UpdateChecker;

import java.util.ArrayList;

/**
 * Handles update-check results for AboutActivity. What 1 carries new-version data and what 2
 * carries none. Both cases end with endUpdateCheck.
 */
final class UpdateHandler extends Handler {
	final AboutActivity activity;

	UpdateHandler(AboutActivity aboutActivity) {
		super();
		activity = aboutActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case 1:
			int code = message.arg1;
			ArrayList info = (ArrayList) message.obj;
			// obj must be a list whose first three entries are version, url and content; each
			// remove(0) shifts the next entry to the front, which takes them out of the list. A
			// null or shorter list skips straight to endUpdateCheck.
			if (info != null && info.size() >= 3) {
				String version = (String) info.remove(0);
				String url = (String) info.remove(0);
				String content = (String) info.remove(0);
				if (content != null) {
					// Newlines become <br> breaks in both the stored and the displayed content.
					content = content.replace("\n", "<br>");
				}
				
				UpdateInfoStore.getInstance(activity.getApplicationContext()).setVersion(version);
				UpdateInfoStore.getInstance(activity.getApplicationContext()).setCode(code);
				UpdateInfoStore.getInstance(activity.getApplicationContext()).setUrl(url);
				UpdateInfoStore.getInstance(activity.getApplicationContext()).setContent(content);
				if(activity!= null) {
					if (activity.versionHintText != null) {
						activity.versionHintText.setText("有新版本 ");
					}
					
					activity.showUpdateDialog(activity, version, code, url, content);
					UpdateChecker.showDownloadNotification(activity, version, -1);
				}
			}
			AboutActivity.endUpdateCheck(activity);
			break;

		case 2:
			AboutActivity.endUpdateCheck(activity);
			break;
		}
	}
}
