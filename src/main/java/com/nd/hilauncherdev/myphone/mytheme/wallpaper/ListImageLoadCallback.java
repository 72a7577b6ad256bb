/*
 * Puts a loaded category image into the list row whose ImageView still carries the tag given at
 * creation.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback;

final class ListImageLoadCallback implements ImageLoadCallback {
	final WallPaperListFragment fragment;
	private final String tag;

	ListImageLoadCallback(WallPaperListFragment fragment, String tag) {
		this.fragment = fragment;
		this.tag = tag;
	}

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        if (fragment.listView == null) {
            return;
        }

        // The view is looked up when the image arrives, because the row may have been recycled for
        // another URL in the meantime.
        final ImageView imageView = (ImageView) fragment.listView.findViewWithTag(tag);
        if (!fragment.alive || imageView == null || drawable == null) {
            return;
        }

        // Clearing the tag means loadVisibleImages no longer finds this view for the same URL.
        imageView.setTag("");
        imageView.setImageDrawable(drawable);
    }
}
