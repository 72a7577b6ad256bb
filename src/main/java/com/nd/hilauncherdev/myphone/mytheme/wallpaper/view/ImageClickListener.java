/*
 * Handles a tap on a local wallpaper cell at a fixed position. In edit mode it flips that cell's
 * checked state. Otherwise it opens the local image preview with all paths and the tapped index,
 * then submits analytics event 4001.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneLocalImagePreviewActivity;

final class ImageClickListener implements View.OnClickListener {
    final LocalWallpaperGridAdapter owner;
    private final int position;

    ImageClickListener(LocalWallpaperGridAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A negative position ignores the tap.
        if (position < 0) {
            return;
        }
        if (owner.isEditMode()) {
            owner.setItemChecked(position, !owner.isItemChecked(position));
            return;
        } else {
            Intent intent = new Intent(owner.owner.activity, MyPhoneLocalImagePreviewActivity.class);
            // The whole path list goes to the preview, along with the index of the tapped image.
            intent.putStringArrayListExtra("list", owner.getPaths());
            intent.putExtra("currentImageIndex", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.owner.activity.startActivity(intent);
            HiAnalytics.submitEvent(owner.owner.activity, 4001);
            return;
        }
    }
}
