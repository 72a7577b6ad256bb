/*
 * Holds one app's label, icon and package name for the wallpaper app list that WallpaperAppAdapter
 * builds.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;

final class AppItem {
    public String label;
    public Drawable icon;
    public String packageName;
    final WallPaperOhterActivity activity;

    AppItem(WallPaperOhterActivity activity) {
        this.activity = activity;
    }
}
