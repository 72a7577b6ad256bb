/*
 * Places a finished drawable into the gallery row tagged with its path and clears that tag. If the
 * row's stored position equals the activity's selected position at the moment the image arrives,
 * the loading indicator is hidden. A null image or a null gallery changes nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback;
import com.nd.hilauncherdev.myphone.mytheme.view.PreviewView;

final class OnlineImageLoadCallback implements ImageLoadCallback {
	final OnlineImageAdapter adapter;
	private final int position;

	OnlineImageLoadCallback(OnlineImageAdapter imageAdapter, int itemPosition) {
		adapter = imageAdapter;
		position = itemPosition;
	}

	@Override
	public final void onImageLoaded(Drawable image, String path) {
		if (adapter.gallery != null && image != null) {
			PreviewView pv = (PreviewView) adapter.gallery.findViewWithTag(path);
			if (pv != null) {
				pv.setTag("");
				pv.setImage(image);
				if (position == adapter.activity.selectedPosition) {
					adapter.activity.hideImageLoading();
				}
			}
		}
	}
}
