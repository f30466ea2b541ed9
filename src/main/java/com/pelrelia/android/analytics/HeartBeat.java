/*
 * Sends a periodic heartbeat for each started page. onStart deep-copies the caller's JSON into the
 * shared recodes table under a class id and makes sure a one-thread scheduled executor is running,
 * and onStop drops that id. On each tick, BeatScheduled gathers the stored copies, refreshes any
 * startMillis field and bumps a per-entry counter. It posts them as one {"data": [...]} body to
 * the using-log endpoint, or writes each item to the activity cache when the network is down or
 * the post fails. An entry stops beating once its counter passes DEFAULT_MAX_COUNT, and BeatTask
 * is a TimerTask variant that caches and optionally uploads a single object per run.
 */
package com.pelrelia.android.analytics;

import android.content.Context;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳模式
 */
final class HeartBeat {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile HeartBeat INSTANCE = null;
    private Context appContext;
    private ScheduledExecutorService scheduledThreadPool;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    static HeartBeat getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (HeartBeat.class) {
                if (null == INSTANCE) {
                    INSTANCE = new HeartBeat(context);
                }
            }
        }
        return INSTANCE;
    }

    private HeartBeat(Context context) {
        // Keeps the application context so that an Activity passed in is not held for the lifetime
        // of the singleton.
        appContext = context.getApplicationContext();
    }

    //接口使用者保证传入的base对象非null
    synchronized void onStart(final String classId, final JSONObject base) {
        // The copy is what gets sent, so later edits by the caller don't reach the heartbeat and
        // the startMillis rewrites below don't reach the caller's object; a pageEvent key, if
        // present, is also set to OnBeat in the copy.
        final JSONObject baseCopy = copyJson(base);
        if (baseCopy != null) {//深度拷贝后不应该为空
            final CounterPair<JSONObject> obj = new CounterPair<>(0, baseCopy);
            // Putting the same classId again replaces the old pair, so its beat count restarts at
            // 0.
            recodes.put(classId, obj);

            // The executor is made on the first start, or again after it has been shut down; while
            // it is running, later starts only add entries to recodes. The first beat runs
            // DEFAULT_BEAT ms after scheduling, then one every DEFAULT_BEAT ms.
            if (scheduledThreadPool == null || scheduledThreadPool.isShutdown() || scheduledThreadPool.isTerminated()) {
                scheduledThreadPool = Executors.newScheduledThreadPool(1);
                scheduledThreadPool.scheduleAtFixedRate(new BeatScheduled(), DEFAULT_BEAT, DEFAULT_BEAT, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Removing an id keeps it out of the following beats; unknown ids are ignored.
     */
    synchronized void onStop(String classId) {
        if (recodes.containsKey(classId)) {
            recodes.remove(classId);
        }
    }

    /**
     * Runs on the executor's thread, apart from the synchronized onStart and onStop, so it reads
     * recodes through the Hashtable's own locking and a snapshot of its keys.
     */
    private class BeatScheduled implements Runnable {
        /**
         * Returns {"data": [copy, ...]} with one JSON copy per live entry, or null when there is
         * nothing to send.
         */
        private JSONObject buildPostData() {
            if (recodes.isEmpty()) {
                return null;
            }
            final JSONArray dataArray = new JSONArray();
            //遍历副本，以便在循环中移除
            final Set<String> keySet;
            // Locks the Hashtable itself while copying, so onStart or onStop can't change the key
            // set partway through the copy.
            synchronized (recodes) {
                keySet = new HashSet<>(recodes.keySet());
            }
            for (String key : keySet) {
                final CounterPair<JSONObject> obj = recodes.get(key);
                if (obj != null) {
                    final int count = obj.incrementAndGetCount();
                    final JSONObject json = obj.second;
                    if (json != null) {
                        // Counts start at 0 and rise by one per beat, so with DEFAULT_MAX_COUNT
                        // 100 an entry is sent on beats 1 to 100 and removed on beat 101, roughly
                        // 100 × 6 s = 600 s of heartbeats.
                        if (count > DEFAULT_MAX_COUNT) {
                            recodes.remove(key);
                            continue;
                        }
                        // Only an existing startMillis is overwritten, with the current time, and
                        // the stored copy is changed in place, so each later beat carries the
                        // newer time.
                        if (json.has("startMillis")) {
                            final long l = System.currentTimeMillis();
                            try {
                                json.putOpt("startMillis", l);
                            } catch (JSONException ignored) {
                                // startMillis is not null.
                            }
                        }
                        recodes.put(key, obj);//无论如何再放回去
                        // Putting at the current length appends the copy to the end of the array.
                        int preIndex = dataArray.length();
                        try {
                            dataArray.put(preIndex, json);
                        } catch (JSONException ignored) {
                            //preIndex >= 0
                        }
                    }
                } else {
                    recodes.remove(key);
                }
            }
            // Every entry may have expired in this pass, leaving nothing to post.
            if (dataArray.length() == 0) return null;
            JSONObject data;
            try {
                data = new JSONObject();
                data.put("data", dataArray);
                return data;
            } catch (JSONException ignored) {
            }
            return null;
        }

        @Override
        public void run() {
            // Returns before any work when no page is being tracked.
            if (recodes.isEmpty()) return;
            final JSONObject uploadData = buildPostData();
            if (uploadData != null && uploadData.has("data")) {
                JSONArray array;
                try {
                    array = uploadData.getJSONArray("data");
                    // When the post fails or there is no network, each array element is written
                    // separately to the CACHE_ACTIVITY cache; a successful post caches nothing.
                    if (CommonUtil.isNetworkAvailable(appContext)) {
                        HqyLog.i(HqyConstants.LOG_TAG, UploadActivityLog.class, "post activity info");
                        final HqyMessage result = NetworkUtil.doPost(HqyConstants.BASE_URL + HqyConstants.USING_LOG_URL, uploadData.toString());
                        if (!result.isSuccess()) {
                            HqyLog.e(HqyConstants.LOG_TAG, UploadActivityLog.class, result.getMsg());
                            for (int i = 0; i < array.length(); ++i) {
                                JSONObject data = array.getJSONObject(i);
                                CommonUtil.saveInfoToFile(HqyConstants.CACHE_ACTIVITY, data, appContext);
                            }
                        }
                    } else {
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject data = array.getJSONObject(i);
                            CommonUtil.saveInfoToFile(HqyConstants.CACHE_ACTIVITY, data, appContext);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Pairs a beat counter with a payload; equals and hashCode look only at the payload, never at
     * the count.
     */
    private static class CounterPair<S> {
        int count;
        final S second;

        CounterPair(int count, S second) {
            this.count = count;
            this.second = second;
        }

        /**
         * Synchronized so the increment and the read happen as one step.
         */
        public synchronized int incrementAndGetCount(){
            return ++count;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CounterPair<?>) {
                CounterPair<?> other = (CounterPair<?>) obj;
                return other.second == second
                        || (other.second != null && other.second.equals(second));
            }
            return false;
        }

        @Override
        public int hashCode() {
            return second == null ? 0 : second.hashCode();
        }

        @Override
        public String toString() {
            return "CounterPair{" + String.valueOf(count) + " " + second + "}";
        }
    }

    /**
     * On each run, stamps startMillis, writes its object to the activity cache and, under the
     * POST_NOW policy with a network, runs an upload at once on the timer thread.
     */
    private static class BeatTask extends TimerTask {

        static final int DEFAULT_MAX_COUNT = 100;
        private final int MAX_COUNT;

        private int currentCount = 0;
        private JSONObject obj;
        private Context appContext;

        BeatTask(Context context, JSONObject data, int maxCount) {
            this.obj = data;
            this.appContext = context;
            MAX_COUNT = maxCount;
        }

        @Override
        public void run() {
            if (this.obj == null) {
                destroy();
                cancel();
            } else {
                // A maxCount of 0 or less means no limit; with maxCount 3, runs 1 to 3 go ahead
                // and run 4 clears the task and cancels it.
                if (MAX_COUNT > 0) {
                    currentCount++;
                    if (currentCount > MAX_COUNT) {
                        destroy();
                        cancel();
                        return;
                    }
                }
                long l = System.currentTimeMillis();
                if (obj.has("startMillis")) {
                    try {
                        obj.putOpt("startMillis", l);
                    } catch (JSONException ignored) {
                    }
                }
                // The object is cached on every run, whatever the send policy.
                CommonUtil.saveInfoToFile(HqyConstants.CACHE_ACTIVITY, obj, appContext);
                if (CommonUtil.getReportPolicyMode(appContext) == HqyAgent.SendPolicy.POST_NOW) {
                    if (CommonUtil.isNetworkAvailable(appContext)) {
                        new UploadActivityLog(appContext).run();
                    }
                }
            }
        }

        /**
         * Drops the references before cancelling, so a cancelled task holds neither the context
         * nor the data; a later run sees obj null and cancels again.
         */
        @Override
        public boolean cancel() {
            appContext = null;
            obj = null;
            return super.cancel();
        }

        void destroy(){
            this.currentCount = 0;
            this.appContext = null;
            this.obj = null;
        }
    }

    /**
     * Deep copy made by printing to a string and parsing it back; returns null for null input or
     * when parsing throws, which onStart treats as nothing to start.
     */
    private JSONObject copyJson(JSONObject object) {
        if (null == object) return null;
        try {
            String s = object.toString();
            JSONObject json = new JSONObject(s);
            if (json.has("pageEvent")) {
                json.putOpt("pageEvent", UsingLogManager.PageEvent.OnBeat.name());
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Keyed by classId and shared between the synchronized onStart/onStop and the executor thread.
     */
    private final Hashtable<String, CounterPair<JSONObject>> recodes = new Hashtable<>();
    /**
     * Beat period in milliseconds.
     */
    private static final long DEFAULT_BEAT = 6000;
    private static final int DEFAULT_MAX_COUNT = 100;
}
