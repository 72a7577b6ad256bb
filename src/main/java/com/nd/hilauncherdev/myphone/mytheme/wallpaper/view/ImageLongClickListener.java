/*
 * A long press on a cell turns on the adapter's edit mode if it is off, and always consumes the
 * event by returning true.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class ImageLongClickListener implements View.OnLongClickListener {
    final LocalWallpaperGridAdapter owner;

    ImageLongClickListener(LocalWallpaperGridAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!owner.isEditMode()) {
            owner.setEditMode(true);
        }
        return true;
    }
}
