package com.nd.framework.res;

import com.xmnrou.xkrenou.R;

/**
 * Layout resources of the shared framework views.
 */
public final class Layouts {
    /**
     * Holds the layout resource the common dialog inflates, taken from the app's generated R
     * class.
     */
    public static final int common_dialog_layout = R.layout.common_dialog_layout;
}
