/*
 * Stacks a BannerSlidingView that fills the frame and a 12 dp CommonLightbar at the bottom, then
 * starts a plain thread that fetches the banner list through WallpaperApi. On a good, non-empty
 * answer the thread stores the list as the slider's pageData. It then posts BannerTickRunnable at
 * once and loopRunnable after 2500 ms to the main handler. advance moves the slider one page on.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ListResult;

/**
 * 壁纸banner：列表头部的横幅，自动轮播。The banners load on a worker thread; while none have
 * arrived (or the server cannot be reached) the banner stays empty.
 */
public class BannerView extends FrameLayout {

    Context context;
    /**
     * Created along with the view, so it binds to the looper of the constructing thread, normally
     * the UI thread; posts made from the fetch thread therefore run there.
     */
    Handler handler = new Handler();
    Runnable loopRunnable = new BannerLoopRunnable(this);
    BannerSlidingView slider;
    private CommonLightbar lightbar;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        slider = new BannerSlidingView(context);
        addView(slider, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        lightbar = new CommonLightbar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dipToPx(context, 12));
        params.gravity = Gravity.BOTTOM;
        addView(lightbar, params);
        slider.setLightbar(lightbar);
        slider.setOnItemClickListener(new ThemeItemClickListener(this));

        // Both constructors reach init, so every BannerView instance starts its own fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListResult result = WallpaperApi.fetchBanners(BannerView.this.context);
                // Only a good answer with banners fills the slider and starts the loop.
                if (!result.getResult().isRequestOk() || result.list.size() == 0) {
                    return;
                }
                // Set before the posts, so the posted runnables find the list in place.
                slider.pageData = new DefaultPageData(0, 0, 1, 1, result.list);
                handler.post(new BannerTickRunnable(BannerView.this));
                handler.postDelayed(loopRunnable, 2500L);
            }
        }).start();
    }

    /**
     * One step of the loop: the next banner, the first after the last.
     */
    static void advance(BannerView view) {
        view.slider.showNextPage();
    }
}
