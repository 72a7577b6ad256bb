/*
 * Body of the fragment's load thread; it runs checkSdCardAndLoad, so the file checks and batching
 * happen off the handler's thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class SdCardCheckTask
    implements Runnable
{

    SdCardCheckTask(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.checkSdCardAndLoad();
    }

    final LocalWallpaperFragment fragment;
}
