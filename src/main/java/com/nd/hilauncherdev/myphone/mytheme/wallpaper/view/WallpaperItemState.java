package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Checked flag for the path at the same index in the adapter.
 */
final class WallpaperItemState
{

    WallpaperItemState(LocalWallpaperFragment localwallpaperfragment)
    {
        super();
        owner = localwallpaperfragment;
        checked = false;
    }

    final LocalWallpaperFragment owner;
    boolean checked;
}
