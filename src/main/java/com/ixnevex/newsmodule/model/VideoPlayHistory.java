package com.ixnevex.newsmodule.model;

import org.json.JSONObject;

/**
 * Where a video was left off: the play position (time) and the day it was watched (date); kept as
 * JSON text in the read record's extendField.
 */
public class VideoPlayHistory {

    public long time;

    public String date;

    /** The record in the given text, or null when it is no such record. */
    public static VideoPlayHistory parse(String text) {
        try {
            // Null or non-object text throws here, so parse returns null.
            JSONObject json = new JSONObject(text);
            VideoPlayHistory history = new VideoPlayHistory();
            // optLong gives 0 when time is missing or not a number.
            history.time = json.optLong("time");
            // The null fallback keeps a missing date null rather than an empty string.
            history.date = json.optString("date", null);
            return history;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // The keys must match those parse reads, so the text round-trips.
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            // A null date drops the key, because put with null removes it; parse then reads date
            // as null.
            json.put("date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
