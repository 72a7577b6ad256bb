/*
 * Ignores clicks; being set on the edit bar makes the bar clickable, so taps on it stop there and
 * do nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class EmptyClickListener
    implements android.view.View.OnClickListener
{

    EmptyClickListener(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
    }

    final LocalWallpaperFragment fragment;
}
