/*
 * Hands an apk file to the system installer through an ACTION_VIEW intent with the package-archive
 * MIME type.
 */
package com.nd.hilauncherdev.myphone.mytheme.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkInstaller {

    /**
     * Opens the system package installer on the apk file.
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity, such as an application context, start
        // the installer activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
