/*
 * Handles touches on the splash image. Without a click area, any touch counts as an ad click;
 * otherwise only touches inside the area, scaled from the 720x1200 design to the view's size,
 * count. A click records the ad click, launches the ad's actionUrl and sets the activity's
 * shouldFinishOnResume to decide how the page ends. Every path returns false, so the touch is
 * never marked as consumed.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.stat.ad.core.AdStatistics;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.myphone.mytheme.data.IntentLauncher;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;

final class SplashImageTouchListener implements View.OnTouchListener {
    final ShowSplashImageRunnable parent;
    private final AdItem item;
    private final View view;

    SplashImageTouchListener(ShowSplashImageRunnable parent, AdItem item, View view) {
        this.parent = parent;
        this.item = item;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (item.clickArea == null) {
            SplashActivity act = this.parent.activity;
            Context context = act.getApplicationContext();
            if (item != null) {
                AdStatistics.adClicked(context, 41010001, item.id);
                // An empty actionUrl stops after the click is recorded, leaving the page to its
                // timer.
                if (StringUtil.isEmpty(item.actionUrl)) {
                    return false;
                }
                // True means the page finishes when the user returns from the launched target.
                act.shouldFinishOnResume = true;
                if (item.actionUrl.contains("action.themeshop.theme.download")
                        || item.actionUrl.contains("action.themeshop.module.download")) {
                    String url = item.actionUrl;
                    // For the two download actions, the first substring is replaced by itself plus
                    // "service" unless that form is already present. The new URL is stored back on
                    // the item, and the flag is cleared so the duration timer closes the page.
                    if (null != url && url.contains("zm91txwd20141231") && !url.contains("zm91txwd20141231service")) {
                        url = url.replace("zm91txwd20141231", "zm91txwd20141231service");
                    }
                    item.actionUrl = url;
                    act.shouldFinishOnResume = false;
                }
                // If launching returns false, a toast is shown and the flag is cleared so the
                // timer still finishes the page.
                if (!IntentLauncher.launchUrl(context, item.actionUrl)) {
                    Toast.makeText(context, "先安装91桌面，再来点击吧~", Toast.LENGTH_SHORT).show();
                    act.shouldFinishOnResume = false;
                }
            }
        } else {
            float x = event.getX();
            float y = event.getY();
            //检测一下点击动作是否在区域内部...
            Rect rect = new Rect(item.clickArea);
            //区域按720x1200的设计尺寸换算到实际尺寸
            float scaleX = view.getWidth() / 720f;
            float scaleY = view.getHeight() / 1200f;
            rect.left *= scaleX;
            rect.right *= scaleX;
            rect.top *= scaleY;
            rect.bottom *= scaleY;
            // The area test uses the touch position truncated to int, and the branch below repeats
            // the no-area click handling.
            if (rect.contains((int) x, (int) y)) {

                SplashActivity act = this.parent.activity;
                Context context = act.getApplicationContext();
                if (item != null) {
                    AdStatistics.adClicked(context, 41010001, item.id);
                    if (StringUtil.isEmpty(item.actionUrl)) {
                        return false;
                    }
                    act.shouldFinishOnResume = true;
                    if (item.actionUrl.contains("action.themeshop.theme.download")
                            || item.actionUrl.contains("action.themeshop.module.download")) {
                        String url = item.actionUrl;
                        if (null != url && url.contains("zm91txwd20141231") && !url.contains("zm91txwd20141231service")) {
                            url = url.replace("zm91txwd20141231", "zm91txwd20141231service");
                        }
                        item.actionUrl = url;
                        act.shouldFinishOnResume = false;
                    }
                    if (!IntentLauncher.launchUrl(context, item.actionUrl)) {
                        Toast.makeText(context, "先安装91桌面，再来点击吧~", Toast.LENGTH_SHORT).show();
                        act.shouldFinishOnResume = false;
                    }
                }
            }
        }
        return false;
    }
}
