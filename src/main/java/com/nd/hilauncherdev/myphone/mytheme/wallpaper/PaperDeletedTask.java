/*
 * Completion step of DeleteLocalPaperTask that reaches MyPhoneLocalImagePreviewActivity through
 * host.activity. It touches the dialog and the adapter, so it belongs on the UI thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.xmnrou.xkrenou.R;

/**
 * Finishes a wallpaper delete. It closes the dialog, shows a toast, refreshes the gallery,
 * broadcasts the removed path under "image_path", and closes the activity once no images remain.
 */
final class PaperDeletedTask implements Runnable {
	final DeleteLocalPaperTask host;
	private final String imagePath;

	PaperDeletedTask(DeleteLocalPaperTask deleteTask, String path) {
		host = deleteTask;
		imagePath = path;
	}

	@Override
	public final void run() {
		host.activity.dismissProgressDialog();
		ThemeToast.show(host.activity.context, R.string.myphone_delete_success);
		// The path was already removed from imagePaths before deletion began, so this notify only
		// makes the gallery drop it.
		if (host.activity.imageAdapter != null) {
			host.activity.imageAdapter.notifyDataSetChanged();
		}
		Intent intent = new Intent("com." + "xmnrou.xkrenou" + ".delete_paper");
		intent.putExtra("image_path", imagePath);
		host.activity.sendBroadcast(intent);
		if (host.activity.imagePaths.size() == 0) {
			host.activity.finish();
		}
	}
}
