package cn.com.qualezo.sdk.track;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.TouchEvent;
import cn.com.qualezo.sdk.network.HttpUtils2;
import cn.com.qualezo.sdk.network.Logger;

/**
 * Sends an ad event to its tracking URLs: the material's URLs for the event code and the ad's,
 * with the touch macros filled in, each by a GET on a background thread.
 */
public class TrackScheduler {
    /**
     * One instance per process; the context passed to getInstance is not kept.
     */
    private static TrackScheduler instance;
    /**
     * A single background thread sends requests one at a time, in queue order, never on the
     * caller's thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TrackScheduler() {
    }

    public static synchronized TrackScheduler getInstance(Context context) {
        if (instance == null) instance = new TrackScheduler();
        return instance;
    }

    public void sendTrack(Context context, int eventType, AdInfo ad, AdItem2 item, TouchEvent touch) {
        List<String> urls = new ArrayList<>();
        // The material's URLs for the event go before the ad's. Either map, or its entry for the
        // event, may be absent.
        if (item != null && item.getHeaders() != null && item.getHeaders().get(eventType) != null)
            urls.addAll(item.getHeaders().get(eventType));
        if (ad != null && ad.getTrackers() != null && ad.getTrackers().get(eventType) != null)
            urls.addAll(ad.getTrackers().get(eventType));
        for (String url : urls) {
            // Blank entries are skipped; the others are trimmed before the macros are filled.
            if (url == null || url.trim().length() == 0) continue;
            final String target = fillMacros(url.trim(), touch);
            Logger.debug("track " + eventType + " -> " + target);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils2.httpGet(target);
                }
            });
        }
    }

    /**
     * Without a touch the URL goes out unchanged, $(TS) included. Values are inserted as they are,
     * without URL encoding.
     */
    static String fillMacros(String url, TouchEvent t) {
        if (t == null) return url;
        return url.replace("$(TOUCH_START_X)", String.valueOf(t.getStartX()))
                .replace("$(TOUCH_START_Y)", String.valueOf(t.getStartY()))
                .replace("$(TOUCH_END_X)", String.valueOf(t.getEndX()))
                .replace("$(TOUCH_END_Y)", String.valueOf(t.getEndY()))
                .replace("$(TS)", String.valueOf(System.currentTimeMillis()));
    }
}
