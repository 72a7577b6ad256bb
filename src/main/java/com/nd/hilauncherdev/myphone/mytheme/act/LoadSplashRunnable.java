/*
 * Runs in the background to fetch the splash ads and pick the first item at position 7. It caches
 * that item's image on disk, then posts the display task and the duration-based finish task to the
 * activity's handler. When no such ad exists, it cancels the load timeout and finishes the
 * activity one second later.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.data.ImageDownloader;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;

import java.io.File;
import java.util.List;

final class LoadSplashRunnable implements Runnable {
    final SplashActivity activity;
    private final View view;

    LoadSplashRunnable(SplashActivity act, final View view) {
        this.activity = act;
        this.view = view;
    }

    @Override
    public final void run() {
        //获取广告信息
        SplashActivity.splashInfo = WallpaperApi.fetchAdsByPosition(activity, "7");

        AdItem splashAd = null;
        // The result is kept in the static splashInfo before the scan; the request and the item
        // check both use position 7.
        for (AdItem ad : (List<AdItem>) SplashActivity.splashInfo.list) {
            if (ad.position == 7) {
                splashAd = ad;
                break;
            }
        }
        //没有获取到广告，直接退出页面...
        if (splashAd == null) {
            activity.handler.removeCallbacks(activity.timeoutRunnable);
            activity.handler.postDelayed(new FinishRunnable(activity), 1000L);
        } else {
            //显示的图片地址
            String localImagePath = DrawableLoader.getCachePath(splashAd.imageUrl);
            File localImage = new File(localImagePath);
            //如果缓存地址中没有Splash的图片,会自动下载Splash的图片
            if (!localImage.exists()) {
                // The cache directory is created first so the download can write the file; the
                // download runs on this background thread, before the image is shown.
                localImage.getParentFile().mkdirs();
                ImageDownloader.downloadFile(splashAd.imageUrl, localImagePath);
            }

            // Marks the image as scheduled, so FinishIfNotLoaded, if it runs afterwards, leaves
            // the activity open.
            activity.imageShown = true;
            //切换到主线程UI中显示...
            activity.handler.post(new ShowSplashImageRunnable(activity, localImagePath, view, splashAd));
            // The ad's duration ends the page here and also sets the image animation length.
            activity.handler.postDelayed(new FinishIfNotClickedRunnable(activity), splashAd.duration);
        }
    }
}
