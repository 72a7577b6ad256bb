/*
 * Opens the online image preview when a related thumbnail is tapped, reading the tapped index from
 * the view's Integer tag.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;

final class RelatedImageClickListener implements android.view.View.OnClickListener {
    final ThemeShopV6DetailRelatedView view;

    RelatedImageClickListener(ThemeShopV6DetailRelatedView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        // Clicks on views other than an ImageView are ignored; the tag must be an Integer or the
        // cast fails.
        if (clicked instanceof ImageView) {
            int position = (Integer) clicked.getTag();
            Intent intent = new Intent(view.context, MyPhoneOnlineImagePreviewActivity.class);
            // The whole items list is passed with the tapped index.
            intent.putParcelableArrayListExtra("listResult", view.items);
            intent.putExtra("currentImageIndex", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.context.startActivity(intent);
        }
    }
}
