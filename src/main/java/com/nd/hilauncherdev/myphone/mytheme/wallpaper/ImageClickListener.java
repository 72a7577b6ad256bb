/*
 * Handles a tap on a wallpaper thumbnail: in edit mode it toggles that wallpaper's selection,
 * otherwise it opens MyPhoneLocalImagePreviewActivity at that wallpaper.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
    final LocalWallpaperAdapter adapter;

    private final int position;

    private final ArrayList itemIds;

    ImageClickListener(LocalWallpaperAdapter adapter, int position, ArrayList itemIds) {
        this.adapter = adapter;
        this.position = position;
        this.itemIds = itemIds;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode) {
            adapter.toggleItemSelection(position);
        } else {
            if (position >= 0) {
                Intent intent = new Intent(adapter.wallpaperView.context, MyPhoneLocalImagePreviewActivity.class);
                // The preview gets the whole wallpaperList, the tapped wallpaper index into it and
                // the adapter's id list.
                intent.putParcelableArrayListExtra("listResult", adapter.wallpaperView.wallpaperList);
                intent.putExtra("currentImageIndex", position);
                intent.putExtra("listItemIDs", itemIds);
                intent.putExtra("optionOneKeyFlag", true);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.wallpaperView.context.startActivity(intent);
            }
        }
    }
}
