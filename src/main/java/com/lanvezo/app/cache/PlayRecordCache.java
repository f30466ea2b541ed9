package com.lanvezo.app.cache;

import java.util.HashMap;
import java.util.Map;

/** Last play time by key, in milliseconds, for this process; 0 when never. */
public class PlayRecordCache {
    private static final PlayRecordCache instance = new PlayRecordCache();
    /**
     * Memory only: lost with the process. Guarded by this instance's lock.
     */
    private final Map<String, Long> times = new HashMap<>();

    public static PlayRecordCache getInstance() {
        return instance;
    }

    public synchronized long get(String key) {
        Long t = times.get(key);
        // An unknown key reads as 0, the same as never played.
        return t == null ? 0 : t;
    }

    public synchronized void put(String key, long time) {
        times.put(key, time);
    }
}
