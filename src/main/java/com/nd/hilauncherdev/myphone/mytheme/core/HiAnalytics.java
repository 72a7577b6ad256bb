/*
 * Sends usage events to the analytics SDK's EventReporter. The variant without a label sends an
 * empty one.
 */
package com.nd.hilauncherdev.myphone.mytheme.core;

import android.content.Context;

import com.analytics.core.event.EventReporter;

/**
 * Submits the app's usage events to the analytics SDK.
 */
public final class HiAnalytics {

    public static void submitEvent(Context context, int eventId) {
        submitEvent(context, eventId, "");
    }

    /**
     * The context, event id and label go straight to EventReporter without being checked.
     */
    public static void submitEvent(Context context, int eventId, String label) {
        EventReporter.reportEvent(context, eventId, label);
    }
}
