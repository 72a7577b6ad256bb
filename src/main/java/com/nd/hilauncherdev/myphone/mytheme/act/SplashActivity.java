/*
 * Splash screen that shows a background-loaded ad image and then finishes itself. onCreate starts
 * the background load and a 2.5-second timeout. The load tasks and the touch listener share this
 * activity's handler, its timeoutRunnable and its two flags. A click that launches a non-download
 * action sets shouldFinishOnResume, so the page closes when the user comes back.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.stat.ad.core.AdStatistics;
import com.nd.hilauncherdev.common.util.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.mytheme.core.HiActivity;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ListResult;
import com.xmnrou.xkrenou.R;

/**
 * 开屏页Activity,PSD: 720W*1200H
 */
public class SplashActivity extends HiActivity {

    //对于广告图片的管理
    public static ListResult splashInfo;

    Handler handler = new Handler();

    /**
     * Set by an ad click; onResume and FinishIfNotClickedRunnable both read it, so only one of
     * them closes the page.
     */
    boolean shouldFinishOnResume = false;
    boolean imageShown = false;
    Runnable timeoutRunnable = new FinishIfNotLoaded(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v6_splash);
        //开始统计
        AdStatistics.pageStart(this, 41010001);

        // 容器
        View splashView = findViewById(R.id.loading_image);

        //异步的请求更新广告...
        BackgroundExecutor.execute(new LoadSplashRunnable(this, splashView));
        //消费所有的点击事件
        findViewById(R.id.bottom_logo).setOnTouchListener(new ConsumeTouchListener(this));
        handler.postDelayed(timeoutRunnable, 2500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdStatistics.pageEnd(this, 41010001);
    }

    // When get a keyDown("back key") , do not do any intern action.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on the splash until a timer or a click ends
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinishOnResume) {
            finish();
        }
    }

}
