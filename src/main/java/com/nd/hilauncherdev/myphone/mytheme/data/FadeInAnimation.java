/*
 * Builds a one-second fade from 0.7 to full opacity, eased by QuinticEaseOutInterpolator; every
 * create() call also replaces the shared static instance.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.view.animation.AlphaAnimation;

/**
 * 
 * 淡入动画
 * 
 */
public final class FadeInAnimation extends AlphaAnimation {
    
    public static FadeInAnimation instance;
    
    private FadeInAnimation() {
        super(0.7f, 1f);
    }

    public static FadeInAnimation create() {
    
        instance = new FadeInAnimation();
        instance.setInterpolator(new QuinticEaseOutInterpolator());
        instance.setDuration(1000);
        return instance;
    }
}
