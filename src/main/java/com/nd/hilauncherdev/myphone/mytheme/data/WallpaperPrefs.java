/*
 * Wraps the "wallpaper_share_sp" preferences file, opened in multi-process mode, holding a version
 * number, an apk_url string and a date string. Each setter commits at once; getters fall back to
 * 0, an empty string, and for the date the literal text "null" when nothing is stored.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 线上壁纸prefs
 * 
 */
public final class WallpaperPrefs {
    
    private SharedPreferences prefs;
    
    public WallpaperPrefs(Context context) {
        prefs = context.getSharedPreferences("wallpaper_share_sp", Context.MODE_MULTI_PROCESS);
    }
    
    public final int getVersion() {
        return prefs.getInt("version", 0);
    }

    public final void setVersion(int value) {
        prefs.edit().putInt("version", value).commit();
    }

    public final void setApkUrl(String value) {
        prefs.edit().putString("apk_url", value).commit();
    }

    public final String getApkUrl() {
        return prefs.getString("apk_url", "");
    }
    
    public final void setDate(String value) {
        prefs.edit().putString("date", value).commit();
    }

    public final String getDate() {
        return prefs.getString("date", "null");
    }
}
