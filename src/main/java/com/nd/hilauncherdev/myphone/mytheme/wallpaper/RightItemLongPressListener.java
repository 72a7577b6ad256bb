/*
 * Long-press handler for a row's right image: the first long press enters edit mode with this item
 * selected, and later ones toggle its selection.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

final class RightItemLongPressListener implements View.OnLongClickListener {
    final LocalWallpaperAdapter adapter;

    private final WallpaperItem item;

    private final int position;

    RightItemLongPressListener(LocalWallpaperAdapter adapter, WallpaperItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!adapter.editMode) {
            item.selected = true;
            // The count is set before setEditMode(true), which reads it for the delete button
            // label.
            adapter.selectedCount = 1;
            adapter.setEditMode(true);
        } else {
            adapter.toggleItemSelection(position);
        }
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
