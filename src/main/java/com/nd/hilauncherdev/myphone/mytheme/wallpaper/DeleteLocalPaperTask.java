/*
 * A Runnable meant for a worker thread. Its two posts queue in order on activity.handler, so
 * PaperDeletedTask runs before the button is enabled again.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;

/**
 * Deletes one wallpaper of the local preview off the UI thread: its entry in PaperSelectionStore and
 * its file. PaperDeletedTask then finishes on the activity's handler and the set-wallpaper button is
 * enabled again.
 */
final class DeleteLocalPaperTask implements Runnable {

	final MyPhoneLocalImagePreviewActivity activity;

	private final String path;

	DeleteLocalPaperTask(MyPhoneLocalImagePreviewActivity previewActivity, String imagePath) {
		activity = previewActivity;
		path = imagePath;
	}

	@Override
	public final void run() {
		PaperSelectionStore.getInstance(activity.context).removePaper(path, true);
		// Both deletions finish before anything is posted, so the UI updates only after the file
		// is gone.
		CacheUtils.deleteFile(path);
		activity.handler.post(new PaperDeletedTask(this, path));
		activity.handler.post(new EnableButtonTask(activity));
	}
}
