/*
 * Gathers the drawable resource ids of the shared framework views: the back icon, the two checkbox
 * states, the sort menu icon and the title background. Each constant copies the value of the app's
 * generated R class.
 */
package com.nd.framework.res;

import com.xmnrou.xkrenou.R;

/**
 * Drawable resources of the shared framework views.
 */
public final class Drawables {
    public static final int common_back = R.drawable.common_back;
    public static final int common_checkbox_checked = R.drawable.common_checkbox_checked;
    public static final int common_checkbox_uncheck = R.drawable.common_checkbox_uncheck;
    public static final int common_sort_menu = R.drawable.common_sort_menu;
    public static final int common_title_bg = R.drawable.common_title_bg;
}
