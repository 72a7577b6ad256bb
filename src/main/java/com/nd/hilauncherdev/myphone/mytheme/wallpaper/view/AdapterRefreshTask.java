/*
 * Asks the fragment's adapter to refresh later; the handler posts it 300 ms after the first
 * non-empty batch.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class AdapterRefreshTask
    implements Runnable
{

    AdapterRefreshTask(LocalWallpaperHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        handler.outer.adapter.refreshLater();
    }

    final LocalWallpaperHandler handler;
}
