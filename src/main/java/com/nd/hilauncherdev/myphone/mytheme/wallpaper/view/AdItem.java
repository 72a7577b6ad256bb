/*
 * A plain holder of public fields with no logic; whatever builds an AdItem fills the fields
 * directly.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.Rect;

/**
 * One ad of the server's ad list.
 */
public class AdItem {

    public int id;
    /** The ad slot, e.g. 7 for the splash page. */
    public int position;
    public String title;
    public int height;
    public int width;
    public String imageUrl;
    public String linkUrl;
    /** The launch target, as IntentLauncher.launchUrl takes it. */
    public String actionUrl;
    /** How long the ad shows, in ms. */
    public long duration;
    /**
     * Kept as a string; nothing here parses it.
     */
    public String endTime;
    /** The tappable area on the 720x1200 design, or null for the whole image. */
    public Rect clickArea;

}
