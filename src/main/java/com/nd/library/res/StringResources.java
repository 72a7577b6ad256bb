/*
 * Re-exports two string ids of the app's generated R class, so library code can name them without
 * importing that R class.
 */
package com.nd.library.res;

import com.xmnrou.xkrenou.R;

/**
 * String resources of the shared library code.
 */
public final class StringResources {
    public static final int activity_not_found = R.string.activity_not_found;
    public static final int dockbar_null_intent = R.string.dockbar_null_intent;
}
