package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Posted to the UI thread. true replaces every other state layout with the SD-lost view, and false
 * only hides it.
 */
final class SdLoseVisibilityTask
    implements Runnable
{

    SdLoseVisibilityTask(LocalWallpaperFragment localwallpaperfragment, boolean flag)
    {
        super();
        fragment = localwallpaperfragment;
        visible = flag;
    }

    @Override
    public final void run()
    {
        if (visible)
        {
            fragment.waitLayout.setVisibility(8);
            fragment.editLayout.setVisibility(8);
            fragment.netErrorLayout.setVisibility(8);
            fragment.noDataLayout.setVisibility(8);
            fragment.sdLoseLayout.setVisibility(0);
        } else
        {
            fragment.sdLoseLayout.setVisibility(8);
        }
    }

    final LocalWallpaperFragment fragment;
    private final boolean visible;
}
