package com.lanvezo.app.data;

import java.util.HashMap;
import java.util.Map;

/** When an ad (by id) was last shown in this process, in milliseconds; 0 when never. */
public class AdTimeRecord {
    private static final AdTimeRecord instance = new AdTimeRecord();
    /**
     * Memory only: lost with the process. Guarded by this instance's lock.
     */
    private final Map<String, Long> times = new HashMap<>();

    public static AdTimeRecord getInstance() {
        return instance;
    }

    public synchronized long getLastTime(String id) {
        Long t = times.get(id);
        // An unknown id reads as 0, the same as never shown.
        return t == null ? 0 : t;
    }

    public synchronized void setLastTime(String id, long time) {
        times.put(id, time);
    }
}
