/*
 * Turns page start and page end events into timing entries in a map. A lazily created singleton
 * keeps the context from its first call. handleEvent parses an event string through EventParser
 * into a name and parameters, then writes a start time for a page-start event, or the page name,
 * an empty CT value and an end time for a page-end event. Both cases write into the same pageData
 * map, so a start followed by an end leaves PST, PN, CT and PET together.
 */
package com.lorvatec.monitor.util;

import android.content.Context;

import com.lorvatec.monitor.event.EventParser;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker {
    private static PageTracker instance;
    private static final String PAGE_START_EVENT = "EGPageStart";
    private static final String PAGE_END_EVENT = "EGPageEnd";
    private static final String EVENT_NAME = "EGEvent";
    private Context context;
    private static final String PAGE_NAME_KEY = "pageName";
    private String eventType = "";
    private Map<String, String> params = new HashMap<String, String>();

    Map<String, Object> pageData = new HashMap<String, Object>();

    private PageTracker(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unused")
    private static PageTracker getInstance(Context context) {
        if (null == instance) {
            instance = new PageTracker(context);
        }
        return instance;
    }

    private void handleEvent(String event) {
        eventType = EventParser.parseEventName(event);
        params = EventParser.parseParams(event);
        // An event with no parameters returns here before any timestamp is written, including a
        // page start.
        if (params.isEmpty())
            return;
        if (PAGE_START_EVENT.equals(eventType)) {
            pageData.put("PST", "" + System.currentTimeMillis());
        } else if (PAGE_END_EVENT.equals(eventType)) {
            pageData.put("PN", params.get(PAGE_NAME_KEY));
            pageData.put("CT", "");
            pageData.put("PET", "" + System.currentTimeMillis());
        }
    }
}
