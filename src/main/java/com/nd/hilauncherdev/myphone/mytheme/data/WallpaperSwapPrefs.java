/*
 * Stores swap-wallpaper settings as strings and booleans in the private "swapWallpaper"
 * preferences file, with each put committed at once, and turns the stored cache-size setting into
 * a list of selectable count options.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.myphone.mytheme.domain.CategoryOption;
import com.wallpaper.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperSwapPrefs {
    
    private SharedPreferences prefs;
    
    public WallpaperSwapPrefs(Context context) {
        prefs = context.getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE);
    }
    
    /**
     * Builds one option per entry of the online_wallpaper_cache_count string array, selecting the
     * one whose text equals the stored wallpaper_cache_size, default "50"; e.g. entries 20, 50,
     * 100 with nothing stored select 50. If no entry matches, none is selected.
     */
    public final List getCountOptions(Context context) {
        List options = new ArrayList();
        final String[] offLineNums = context.getResources().getStringArray(R.array.online_wallpaper_cache_count);
        String wallpaper_cache_size = this.getString("wallpaper_cache_size", "50");
        CategoryOption option = null;
        for (String offLineNum : offLineNums) {
            option = new CategoryOption();
            option.value = offLineNum;
            if (wallpaper_cache_size.equals(offLineNum)) {
                option.selected = true;
            } else {
                option.selected = false;
            }
            options.add(option);
        }
        return options;
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
