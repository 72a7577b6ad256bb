package com.nd.hilauncherdev.config;

import android.os.Environment;

/**
 * The app's folders on the SD card.
 */
public final class AppConfig {

    /** The SD card's root; the app's folders lie under baseDir + "/myphone". */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Cache folder used when the system gives no external cache folder. */
    public static final String CACHE_DIR = baseDir + "/myphone/cache";
}
