/*
 * Leaves edit mode when the cancel button is clicked, and does nothing until the adapter exists,
 * which onCreateView creates.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class CancelClickListener
    implements android.view.View.OnClickListener
{

    CancelClickListener(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.adapter != null)
            fragment.adapter.setEditMode(false);
    }

    final LocalWallpaperFragment fragment;
}
