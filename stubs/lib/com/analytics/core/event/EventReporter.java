/*
 * Stand-in for the analytics SDK's event reporter (com.analytics.core.event.EventReporter), which
 * cannot be had. Only the member the app calls; each event is logged and recorded in events.
 */
package com.analytics.core.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class EventReporter {

    /** The events reported so far, e.g. "1001 3". */
    public static final List<String> events = new ArrayList<String>();

    /**
     * @param label the event's detail, e.g. a position or an id
     */
    public static synchronized void reportEvent(Context context, int eventId, Object label) {
        String event = eventId + " " + label;
        Log.d("EventReporter", event);
        events.add(event);
    }
}
