/*
 * Header row for the wallpaper list that inflates the mywallpaper_theme_list_head layout into
 * itself as soon as it is constructed.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.xmnrou.xkrenou.R;

final class ListHeaderView extends LinearLayout {
    final WallPaperOneKeyListView wallpaperView;
    private boolean initialized = false;

    public ListHeaderView(WallPaperOneKeyListView wallpaperView, Context context) {
        super(context);
        this.wallpaperView = wallpaperView;
        LayoutInflater.from(getContext()).inflate(R.layout.mywallpaper_theme_list_head, this);
    }
}
