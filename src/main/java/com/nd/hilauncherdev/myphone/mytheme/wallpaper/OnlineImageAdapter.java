/*
 * Gallery adapter for online wallpaper images that also drives the activity's loading indicator
 * for the selected position. Rows are filled through DrawableLoader, and OnlineImageLoadCallback
 * carries the row position so it can update the row later. An empty list, an out-of-range position
 * or a failing get closes the activity.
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

final class OnlineImageAdapter extends BaseAdapter {
	final MyPhoneOnlineImagePreviewActivity activity;
	private List images = new ArrayList();
	Gallery gallery;

	public OnlineImageAdapter(
			MyPhoneOnlineImagePreviewActivity previewActivity, Gallery imageGallery) {
		super();
		activity = previewActivity;
		gallery = imageGallery;
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list; null is ignored.
	 */
	public final void addImages(ArrayList urls) {
		if (urls != null) {
			images.addAll(urls);
		}
	}

	@Override
	public final int getCount() {
		return images.size();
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
		PreviewHolder holder;
		if (v == null) {
			// Inflating against parent without attaching gives the row the gallery's layout
			// params.
			v = activity.inflater.inflate(R.layout.mywallpaper_theme_gallery_image_item, parent, false);
			holder = new PreviewHolder(this, v);
			v.setTag(holder);
		} else {
			holder = (PreviewHolder) v.getTag();
		}
		if (images.size() != 0 && position <= images.size() - 1) {
			String path;
			try {
				path = (String) images.get(position);
			} catch (Exception e) {
				e.printStackTrace();
				activity.finish();
				return v;
			}
			holder.preview.setTag(DrawableLoader.tagOf(path));
			
			Drawable image = DrawableLoader.getInstance().loadDrawable(path, new OnlineImageLoadCallback(this, position));
			if (image == null) {
				holder.preview.showDefault();
				// Only the selected row controls the indicator: it is shown while that row's image
				// is missing and hidden once a cached image is set.
				if(position==activity.selectedPosition){
					activity.showImageLoading();
				}
			} else {
				holder.preview.setTag("");
				holder.preview.setImage(image);
				if(position==activity.selectedPosition){
					activity.hideImageLoading();
				}
			}
		} else {
			activity.finish();
		}
		return v;
	}
}
