/*
 * Receives a thumbnail decoded from a local cache file and shows it on the list's image view
 * tagged with the same key. A null image, or no view with that tag, shows nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback;

final class ThumbnailCallback implements ImageLoadCallback {
	final WallpaperGridAdapter adapter;
	
	ThumbnailCallback(WallpaperGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imgUrl) {
		MyImageView iv = (MyImageView) adapter.listView.findViewWithTag(imgUrl);
		if (drawable != null && iv != null) {
			iv.showDrawable(drawable);
		}
	}
}
