/*
 * Gallery adapter for local image paths: each row holds a PreviewView through PreviewViewHolder
 * and asks the shared DrawableLoader for its image. A cached drawable is shown at once; otherwise
 * a default image is shown, and LocalImageLoadCallback fills the row later by finding it through
 * its tag in gallery.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

final class LocalImageAdapter extends BaseAdapter {
	final MyPhoneLocalImagePreviewActivity activity;
	private List images = new ArrayList();
	Gallery gallery;

	public LocalImageAdapter(
			MyPhoneLocalImagePreviewActivity previewActivity,
			Gallery imageGallery) {
		super();
		activity = previewActivity;
		gallery = imageGallery;
	}

	/**
	 * Once gallery is null, any pending LocalImageLoadCallback skips its update.
	 */
	public final void clear() {
		gallery = null;
		images.clear();
	}

	/**
	 * Keeps the caller's list itself rather than a copy; a null argument leaves the current list
	 * in place.
	 */
	public final void setImages(ArrayList paths) {
		if (paths != null) {
			images = paths;
		}
	}

	@Override
	public final int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		PreviewViewHolder holder = null;
		if (v == null) {
			v = activity.inflater.inflate(R.layout.mywallpaper_theme_gallery_image_item, null);
			holder = new PreviewViewHolder(activity, v);
			v.setTag(holder);
		} else {
			holder = (PreviewViewHolder) v.getTag();
		}
		
		// With an empty list the bound is -1, so the row is returned without being filled.
		if (position <= images.size() - 1) {
			String path = (String) images.get(position);
			
			holder.preview.setTag(DrawableLoader.tagOf(path));
			Drawable image = DrawableLoader.getInstance().loadDrawable(path, new LocalImageLoadCallback(this));
			if (image == null) {
				holder.preview.showDefault();
			} else {
				// Clearing the lookup tag keeps a later callback for this path from finding this
				// row.
				holder.preview.setTag("");
				holder.preview.setImage(image);
			}
		}
		return v;
	}
}
