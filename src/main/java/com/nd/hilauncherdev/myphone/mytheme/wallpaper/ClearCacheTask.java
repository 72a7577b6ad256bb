/*
 * Deletes each directory in the main activity's cacheDirs, clears the wallpaper utility cache, and
 * then sends empty message 4 so the main handler can update the cache display.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;

final class ClearCacheTask implements Runnable {

    final WallPaperMain main;
    ClearCacheTask( WallPaperMain mainActivity ){
        main = mainActivity;
    }

    @Override
    public void run() {
        // A null cacheDirs skips this loop, but the utility cache is still cleared and message 4
        // is still sent.
        for( int i = 0; main.cacheDirs != null && i < main.cacheDirs.length; i ++ ){
            CacheUtils.deleteDir( main.cacheDirs[i] );
        }
        WallpaperUtil.clearCache( main );

        main.handler.sendEmptyMessage( 4 );
    }

}
