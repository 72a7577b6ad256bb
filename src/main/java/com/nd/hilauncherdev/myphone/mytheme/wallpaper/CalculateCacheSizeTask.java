/*
 * Adds the sizes of the main activity's cache directories and the wallpaper utility cache, formats
 * the total as text, and sends it to the main activity's handler as message 3, where it is shown.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Message;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;

final class CalculateCacheSizeTask implements Runnable {

    final WallPaperMain main;
    CalculateCacheSizeTask( WallPaperMain mainActivity ){
        main = mainActivity;
    }

    @Override
    public void run() {
        Message msg = main.handler.obtainMessage();
        msg.what = 3;

        long size = CacheUtils.getDirsSize( main.cacheDirs ) + WallpaperUtil.getCacheSize( main );
        msg.obj = WallpaperUtil.formatFileSize( size );
        main.handler.sendMessage( msg );
    }

}
