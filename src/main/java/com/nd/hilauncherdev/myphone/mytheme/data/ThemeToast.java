/*
 * Keeps one static Toast, so showing a message always cancels the previous one first.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.widget.Toast;

/**
 * One short toast at a time: a new one replaces the one showing, and cancel() hides it.
 */
public final class ThemeToast {

    private static Toast toast;

    public static void show(Context context, int resId) {
        cancel();
        // The application context stops the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
