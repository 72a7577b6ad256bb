/*
 * Pairs the owning fragment with a checked flag that starts false.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class WallpaperItemState
{

    WallpaperItemState(LocalWallpaperFragment owner)
    {
        super();
        this.owner = owner;
        checked = false;
    }

    final LocalWallpaperFragment owner;
    boolean checked;
}
