/*
 * Runs on the main thread to set the cached ad image as the splash view's background, record the
 * ad as shown, attach the click-area touch listener and play the loading animation for the ad's
 * duration.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.stat.ad.core.AdStatistics;
import com.nd.hilauncherdev.common.util.ImageUtil;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;
import com.xmnrou.xkrenou.R;

final class ShowSplashImageRunnable implements Runnable {
    final SplashActivity activity;
    private final String imagePath;
    private final View view;
    private final AdItem item;

    ShowSplashImageRunnable(SplashActivity act, String imagePath, View view, AdItem item) {
        this.activity = act;
        this.imagePath = imagePath;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        Drawable image = ImageUtil.getDrawableFromPath(imagePath);
        //显示图片内容
        view.setBackgroundDrawable(image);
        //统计广告展示
        AdStatistics.adShown(activity, 41010001);

        // The listener keeps this runnable as its route back to the activity.
        view.setOnTouchListener(new SplashImageTouchListener(this, item, view));

        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.themeshop_loading);
        // The duration is cast to int; the same value times FinishIfNotClickedRunnable, so the
        // animation and the page end together.
        animation.setDuration((int) item.duration);
        //启动动画
        view.startAnimation(animation);
    }
}
