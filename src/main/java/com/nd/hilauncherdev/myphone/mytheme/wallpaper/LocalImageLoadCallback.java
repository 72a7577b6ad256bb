/*
 * Receives a loaded drawable and puts it into the gallery row whose tag matches the reported path,
 * then clears that tag. It does nothing once the adapter's gallery is null, when no row matches,
 * or when the image is null.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback;
import com.nd.hilauncherdev.myphone.mytheme.view.PreviewView;

final class LocalImageLoadCallback implements ImageLoadCallback {
	final LocalImageAdapter adapter;

	LocalImageLoadCallback(LocalImageAdapter imageAdapter) {
		adapter = imageAdapter;
	}

	@Override
	public final void onImageLoaded(Drawable image, String path) {
		if (adapter.gallery != null) {
			PreviewView pv = (PreviewView) adapter.gallery.findViewWithTag(path);
			if (pv != null && image != null) {
				pv.setTag("");
				pv.setImage(image);
			}
		}
	}
}
