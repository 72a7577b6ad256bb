/*
 * Restarts loading from the refresh button by calling startLoading, which resets the waiting,
 * empty and network-error views.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class RefreshClickListener
    implements android.view.View.OnClickListener
{

    RefreshClickListener(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.startLoading();
    }

    final LocalWallpaperFragment fragment;
}
