/*
 * Dismisses the fragment's progress dialog if one was created; the handler posts it with a delay
 * after a what-5 message.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class DismissDialogTask
    implements Runnable
{

    DismissDialogTask(LocalWallpaperHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        if (handler.outer.progressDialog != null)
            handler.outer.progressDialog.dismiss();
    }

    final LocalWallpaperHandler handler;
}
