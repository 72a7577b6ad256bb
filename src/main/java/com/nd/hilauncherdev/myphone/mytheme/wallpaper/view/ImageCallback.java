/*
 * Receives a remotely loaded preview image and shows it on the list's image view whose tag equals
 * the given key. A null image, or no view with that tag (for example after the cell was rebound or
 * scrolled away), shows nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback;

final class ImageCallback implements ImageLoadCallback {

	final WallpaperGridAdapter adapter;

	ImageCallback(WallpaperGridAdapter adapter) {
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
