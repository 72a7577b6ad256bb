/*
 * Holds the theme resource id handed to the framework's dialogs, taken from R.
 */
package com.nd.framework.res;

import com.xmnrou.xkrenou.R;

/**
 * Style resources of the shared framework views.
 */
public final class Styles {
    public static final int Dialog = R.style.Dialog;
}
