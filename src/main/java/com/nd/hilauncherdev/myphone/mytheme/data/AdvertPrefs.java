/*
 * Wraps one SharedPreferences file of advert settings behind typed getter and setter pairs, one
 * pair per key. Setters write through commit(), so each call blocks until the value is written
 * before it returns. Getters fall back to a fixed default when a key is missing, and callers can
 * test for that default to tell "never stored" from a stored value.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdvertPrefs {

    /**
     * Opened once in the constructor; every accessor below reads or writes through this one
     * instance.
     */
    private SharedPreferences prefs;

    private static final String PREFS_NAME = "wallpaperadvertsp";
    private static final String PREFS_NAME_SHOW = "show" ;
    private static final String PREFS_NAME_SLOTID = "slotid" ;
    private static final String PREFS_LAYOUT_TYPE = "layouttype";
    private static final String PREFS_NAME_INDEX = "index" ;
    private static final String PREFS_DATE = "date" ;
    private static final String PREFS_NAME_VERSION = "version" ;

    private static final String PREFS_REQUEST_COUNT = "requestcount";



    public AdvertPrefs(Context context) {
        // MODE_MULTI_PROCESS makes Android recheck the file for changes, so values written by
        // another process of the app can be seen here.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public void setVersion(int version) {
        prefs.edit().putInt(PREFS_NAME_VERSION, version).commit();
    }

    public int getVersion() {
        return prefs.getInt(PREFS_NAME_VERSION, 0);
    }

    public void setShow(boolean show) {
        prefs.edit().putBoolean(PREFS_NAME_SHOW, show).commit();
    }

    public boolean isShow() {
        return prefs.getBoolean(PREFS_NAME_SHOW, false);
    }

    public void setSlotId(String slotId) {
        prefs.edit().putString(PREFS_NAME_SLOTID, slotId).commit();
    }

    public String getSlotId() {
        return prefs.getString(PREFS_NAME_SLOTID, "");
    }

    public void setLayoutType(String layoutType) {
        prefs.edit().putString(PREFS_LAYOUT_TYPE, layoutType).commit();
    }

    public String getLayoutType() {
        return prefs.getString(PREFS_LAYOUT_TYPE, "");
    }

    public void setIndex(int index) {
        prefs.edit().putInt(PREFS_NAME_INDEX, index).commit();
    }

    public int getIndex() {
        // Defaults to -1, so an index that was never stored can be told apart from a stored 0.
        return prefs.getInt(PREFS_NAME_INDEX, -1);
    }

    public void setDate(String date) {
        prefs.edit().putString(PREFS_DATE, date).commit();
    }

    public String getDate() {
        // With no stored date this returns the four-letter text "null", not a null reference, so
        // callers can call equals on the result without a null check.
        return prefs.getString(PREFS_DATE, "null");
    }

    public String getRequestCount() {
        // The count is kept as a string with an empty default, so callers parse it themselves.
        return prefs.getString(PREFS_REQUEST_COUNT, "");
    }

    public void setRequestCount(String value) {
        prefs.edit().putString(PREFS_REQUEST_COUNT, value).commit();
    }

}
