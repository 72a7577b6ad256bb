/*
 * Gathers the view ids inside the common dialog layout, so dialog code can find the icon, title,
 * content text, custom view container and both buttons. Each id comes from the app's generated R
 * class.
 */
package com.nd.framework.res;

import com.xmnrou.xkrenou.R;

/**
 * View ids of the shared framework layouts.
 */
public final class Ids {
    /**
     * This is a view id, separate from the layout resource of the same name in Layouts.
     */
    public static final int common_dialog_layout = R.id.common_dialog_layout;
    public static final int common_dialog_top_icon = R.id.common_dialog_top_icon;
    public static final int common_dialog_top_title = R.id.common_dialog_top_title;
    public static final int common_dialog_content = R.id.common_dialog_content;
    public static final int common_dialog_custom_view_layout = R.id.common_dialog_custom_view_layout;
    public static final int common_dialog_left_button = R.id.common_dialog_left_button;
    public static final int common_dialog_right_button = R.id.common_dialog_right_button;
}
