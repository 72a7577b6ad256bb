package com.nd.hilauncherdev.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dips to pixels and reports the screen size in two ways. Some methods read the Context's
 * display metrics on every call. getScreenSize returns a size cached by initWindow, which should
 * run from an activity before it is used.
 */
public final class DisplayUtils {

    /** Width and height of the screen, set by initWindow. */
    private static int[] screenSize = {320, 480};

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return width and height of the screen in pixels
     */
    public static int[] getScreenDimensions(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    /**
     * Remembers the screen size of the activity's window, for getScreenSize().
     */
    public static void initWindow(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize = new int[] {dm.widthPixels, dm.heightPixels};
    }

    /**
     * @return width and height of the screen as read by the last initWindow
     */
    public static int[] getScreenSize() {
        // A fresh array is returned so callers cannot change the cached size.
        return new int[] {screenSize[0], screenSize[1]};
    }
}
