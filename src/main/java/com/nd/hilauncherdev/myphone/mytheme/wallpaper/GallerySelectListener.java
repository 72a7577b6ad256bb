package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

final class GallerySelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final MyPhoneOnlineImagePreviewActivity activity;

	GallerySelectListener(
			MyPhoneOnlineImagePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Selections beyond the loaded items are ignored.
		if (position < activity.items.size()) {
			// currentItem and selectedPosition are set before updateButtons runs, so it sees the new
			// selection. Event 7005 follows, and a null label is sent as "null".
			activity.currentItem = (WallpaperItem) activity.items.get(position);
			activity.selectedPosition = position;
			MyPhoneOnlineImagePreviewActivity
					.updateButtons(activity);
			HiAnalytics.submitEvent(
					activity,
					7005,
					(new StringBuilder()).append(activity.analyticsLabel)
							.toString());
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
