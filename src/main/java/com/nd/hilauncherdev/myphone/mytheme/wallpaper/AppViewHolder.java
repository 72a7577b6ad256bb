/*
 * Keeps a list row's icon and title views; WallpaperAppAdapter.getView stores it in the row's tag
 * for reuse.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    public ImageView icon;
    public TextView title;
    final WallpaperAppAdapter adapter;

    AppViewHolder(WallpaperAppAdapter adapter) {
        this.adapter = adapter;
    }
}
