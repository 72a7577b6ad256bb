/*
 * Row click handler for a wallpaper category: opens WallPaperClassifyActivity with the category
 * id, the category name and a fixed list address, then records an analytics event that carries the
 * row position.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;

/**
 * 分类项点击事件
 * 
 */
final class ClassifyClickListener implements View.OnClickListener {
	private final WallPaperListFragment fragment;
	private final WallpaperCategory category;
	private final int position;

	ClassifyClickListener(WallPaperListFragment fragment,
			WallpaperCategory category, int position) {
		this.fragment = fragment;
		this.category = category;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, WallPaperClassifyActivity.class);
		// Whatever reads this intent must use the same keys: cateid, catename and url.
		intent.putExtra("cateid", this.category.id);
		intent.putExtra("catename", this.category.name);
		intent.putExtra("url", "http://wallpaper.example/action.ashx/wallpaperaction/7006/");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.activity.startActivity(intent);

		// The row position goes with the event as a string.
		HiAnalytics.submitEvent(fragment.activity, 1001, "" + position);
	}
}
