/*
 * Shows a loaded thumbnail in the grid cell whose tag equals the image path, found through the
 * owner's list view. A null image, or no cell that still carries that tag, is skipped.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;

final class ThumbnailLoadCallback implements com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback {

    final LocalWallpaperGridAdapter owner;

    ThumbnailLoadCallback(LocalWallpaperGridAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String path) {
        MyImageView imageview = (MyImageView) owner.owner.listView.findViewWithTag(path);
        if (drawable != null && imageview != null) {
            imageview.showDrawable(drawable);
        }
    }
}
