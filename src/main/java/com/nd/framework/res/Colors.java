/*
 * Holds the colour resource id used by the shared framework views, taken from the app's generated
 * R class.
 */
package com.nd.framework.res;

import com.xmnrou.xkrenou.R;

/**
 * Colour resources of the shared framework views.
 */
public final class Colors {
    public static final int common_header_title_color = R.color.common_header_title_color;
}
