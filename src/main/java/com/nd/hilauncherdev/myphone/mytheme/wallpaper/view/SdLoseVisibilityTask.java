/*
 * Switches the missing-storage view on the handler's thread after checkSdCardAndLoad posts it.
 * When visible is true, it hides the waiting, edit, network-error and empty views and shows the
 * missing-storage view. Otherwise it only hides that view and leaves the others as they are.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class SdLoseVisibilityTask
    implements Runnable
{

    SdLoseVisibilityTask(LocalWallpaperFragment fragment, boolean visible)
    {
        super();
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run()
    {
        if (visible)
        {
            fragment.waitLayout.setVisibility(View.GONE);
            fragment.editLayout.setVisibility(View.GONE);
            fragment.netErrorLayout.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.sdLoseLayout.setVisibility(View.VISIBLE);
        } else
        {
            fragment.sdLoseLayout.setVisibility(View.GONE);
        }
    }

    final LocalWallpaperFragment fragment;
    private final boolean visible;
}
