/*
 * On success, the progress runnable is posted to the handler while SaveWallpaperTask runs right
 * here on the worker thread, so the wallpaper is set off the UI thread. On failure, only
 * DownloadFailedTask is posted, and it carries the item path so it can compare it with the item
 * currently shown.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.mytheme.data.ImageDownloader;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

import java.io.File;

/**
 * Runs on a worker thread. Downloads the item's full image to its item path (a file already there
 * is used as it is), keeps it in the local collection, runs the progress to its end and sets the
 * wallpaper. A failed download posts DownloadFailedTask.
 */
final class DownloadWallpaperTask implements Runnable {
	final MyPhoneOnlineImagePreviewActivity activity;
	private final WallpaperItem item;

	DownloadWallpaperTask(MyPhoneOnlineImagePreviewActivity previewActivity, WallpaperItem wallpaperItem) {
		activity = previewActivity;
		item = wallpaperItem;
	}

	@Override
	public final void run() {
		String path = WallpaperFiles.getItemPath(item);
		// Parent directories are created first so that downloadFile can create the file.
		new File(path).getParentFile().mkdirs();
		// The || short-circuits: if a file already exists at the path, downloadFile is never
		// called and no network request is made.
		if (new File(path).exists() || ImageDownloader.downloadFile(item.wallpaperUrl, path)) {
			// Only a newly saved file is announced, so the local list gets no duplicate.
			if (PaperSelectionStore.getInstance(activity.context).addPaper(path)) {
				Intent intent = new Intent("com.xmnrou.xkrenou.save_paper");
				intent.putExtra("image_path", path);
				activity.sendBroadcast(intent);
			}
			// The progress runnable is queued before the wallpaper is saved, so the bar can reach
			// its end while the save is still running.
			activity.handler.post(activity.progressRunnable);
			new SaveWallpaperTask(activity, path).run();
		} else {
			activity.handler.post(new DownloadFailedTask(activity, path));
		}
	}
}
