/*
 * Stand-in for the ad statistics SDK (com.stat.ad.core.AdStatistics), which cannot be had.
 * Only the members the app calls; each call is logged and recorded in events.
 */
package com.stat.ad.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdStatistics {

    /** The calls made so far, e.g. "adClicked 41010001 5". */
    public static final List<String> events = new ArrayList<String>();

    public static void pageStart(Context context, int pageId) {
        record("pageStart " + pageId);
    }

    public static void pageEnd(Context context, int pageId) {
        record("pageEnd " + pageId);
    }

    public static void adShown(Context context, int pageId) {
        record("adShown " + pageId);
    }

    public static void adClicked(Context context, int pageId, int adId) {
        record("adClicked " + pageId + " " + adId);
    }

    private static synchronized void record(String event) {
        Log.d("AdStatistics", event);
        events.add(event);
    }
}
