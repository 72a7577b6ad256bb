/*
 * Mutable holder for one theme entry, with day, month and weekday text and a black default text
 * colour. Its wallpaper and theme-id lists run in parallel, and a flag marks selection.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.graphics.Color;

import java.util.ArrayList;

public final class ThemeDetail {

    public String day;
    public String month;
    public String weekday;
    public String title;
    public String previewUrl;

    public String clickUrl;

    /**
     * 文字颜色
     */
    public int textColor = Color.rgb(0, 0, 0);

    /**
     * 壁纸列表
     */
    public ArrayList wallpapers = new ArrayList();

    /**
     * ThemeId of each wallpaper, in the same order
     */
    public ArrayList themeIds = new ArrayList();

    /**
     * 是否进行选择
     */
    public boolean selected = false;

    /**
     * -1 means no position has been assigned.
     */
    public int position = -1;
	
}
