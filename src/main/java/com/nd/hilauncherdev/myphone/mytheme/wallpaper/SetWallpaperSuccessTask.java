/*
 * Posted after a local wallpaper is applied: it dismisses the progress dialog, shows the success
 * toast, and re-enables the button 300 ms later through EnableButtonDelayedTask without checking
 * the current item.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.xmnrou.xkrenou.R;

final class SetWallpaperSuccessTask implements Runnable {
	final SetWallpaperTask parent;

	SetWallpaperSuccessTask(SetWallpaperTask task) {
		parent = task;
	}

	@Override
	public final void run() {
		parent.activity.dismissProgressDialog();
		UiUtils.showToast(
				parent.activity.context,
				parent.activity.context.getResources().getString(R.string.myphone_wallpaper_set_success));
		parent.activity.handler.postDelayed(new EnableButtonDelayedTask(this), 300L);
	}
}
