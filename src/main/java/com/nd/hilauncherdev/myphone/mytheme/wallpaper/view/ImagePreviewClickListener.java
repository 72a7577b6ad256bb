/*
 * Opens the full-screen preview when a wallpaper thumbnail is tapped. It sends the adapter's whole
 * item list, the tapped item's index in that list, and the adapter's event type. It then reports
 * an analytics event chosen by that event type.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;

final class ImagePreviewClickListener implements View.OnClickListener {

	final WallpaperGridAdapter adapter;
	private final int position;

	ImagePreviewClickListener(WallpaperGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		// The position is the flat item index, not the row. The preview uses it as the first image
		// to show.
		if (position >= 0) {
			Context context = adapter.context;
			Intent intent = new Intent(context,
					MyPhoneOnlineImagePreviewActivity.class);
			intent.putParcelableArrayListExtra("listResult", adapter.items);
			intent.putExtra("currentImageIndex", position);
			intent.putExtra("eventType", adapter.eventType);
			// The adapter keeps only a Context, which may not be an activity, so the new-task flag
			// is needed to start an activity from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			// Only event types 1, 3 and 4 map to an event id. Any other type, including the
			// default 0, reports nothing.
			if (adapter.eventType == 1) {
				HiAnalytics.submitEvent(context, 1002);
			} else if (adapter.eventType == 3) {
				HiAnalytics.submitEvent(context, 3001);
			} else if (adapter.eventType == 4) {
				HiAnalytics.submitEvent(context, 5003);
			}
		}

	}
}
