/*
 * Records page-view events for activities, fragments, web pages and app exit as JSON log entries.
 * Each entry point saves session time through CommonUtil and then calls postActivityInfo, which
 * builds the record with prepareUsingLogJSON, saves it to the "activityInfo" store and may upload
 * it at once. Activity and fragment resume calls first run judgeSession, which may start a new
 * session, and then pass the built record to HeartBeat.onStart. Pause and exit calls pass the page
 * name to HeartBeat.onStop. The sessionId field is shared by all calls: it is loaded on first use
 * and replaced when a new session begins.
 */
package com.pelrelia.android.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class UsingLogManager {
    /**
     * Each constant's name() is written as the "pageType" value, so renaming a constant changes
     * what the log records; PageEvent names are written to "pageEvent" the same way.
     */
    private enum PageType {
        Activity,
        Fragment,
        WebView,
        App
    }

    enum PageEvent {
        OnResume,
        OnPause,
        OnBeat,
        AppExit;
    }

    /**
     * An empty string means no id is cached yet; prepareUsingLogJSON loads the stored id on first
     * use, and judgeSession replaces it when a new session starts.
     */
    private String sessionId = "";
    /**
     * Builds a new JSONObject for each event from the cached session, the app, user and device
     * values, and the caller's time, page name, type and event. A JSONException from any put
     * propagates, and both postActivityInfo overloads turn it into a null result.
     */
    JSONObject prepareUsingLogJSON(Context context,
                                   long startTime,
                                   String activityName,
                                   PageType pageType,
                                   PageEvent pageEvent) throws JSONException {
        JSONObject json = new JSONObject();
        // CommonUtil is asked only while the cache is empty, so later records reuse the same id
        // until judgeSession swaps it.
        if (this.sessionId.equals("")) {
            this.sessionId = CommonUtil.getSessionId(context);
        }
        json.put("sessionId", this.sessionId);
        json.put("Article", CommonUtil.Article);
        json.put("tenant_id", CommonUtil.TENANT_ID);
        json.put("startMillis", startTime);
        json.put("version",AppInfo.getAppVersion(context));
        json.put("pageName",activityName);
        json.put("pageType", pageType.name());
        json.put("pageEvent", pageEvent.name());
        json.put("appKey", AppInfo.getAppKey(context));
        json.put("userIdentifier", CommonUtil.getUserIdentifier(context));

        DeviceInfo di = DeviceInfo.getInstance(context);
        json.put("salt",CommonUtil.getSALT(context));
        json.put("wifiMAC",di.getWifiMac());
        json.put("libVersion", "1.04");
        json.put("customLatitude", HqyAgent.DEFAULT_LATITUDE);
        json.put("customLongitude", HqyAgent.DEFAULT_LONGITUDE);

        return json;
    }


    /**
     * When CommonUtil reports that a new session is due, this caches a fresh id and posts client
     * data. Any exception is logged and swallowed and the previous id is kept, so a failure here
     * never blocks the resume record. The resume methods call it before saveSessionTime runs for
     * the current event.
     */
    private void judgeSession(Context context) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onResume()");
        try {
            if (CommonUtil.isNewSession(context)) {
                this.sessionId = CommonUtil.generateSession(context);
                new ClientDataManager(context).postClientData();
                HqyLog.i("HQYAgent", UsingLogManager.class, "New Session id is " + sessionId);

            }
        } catch (Exception e) {
            HqyLog.e("HQYAgent", e);
        }
    }

    /**
     * Steps run in order: session check, then session-time save, then the record. The heartbeat
     * starts only when the record was built, so a null from postActivityInfo leaves the heartbeat
     * off even though the session work has already happened.
     */
    void onResume(Context context, String activityName) {
        judgeSession(context);
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onResume()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        JSONObject json = postActivityInfo(context, Time, activityName, PageType.Activity, PageEvent.OnResume);
        if (json != null) {
            HeartBeat.getInstance(context).onStart(activityName, json);
        }
    }

    /**
     * Same as the two-argument form, but the record also carries nameCode under "name" when
     * nameCode is non-null.
     */
    void onResume(Context context, String activityName, String nameCode) {
        judgeSession(context);
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onResume()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        JSONObject json = postActivityInfo(context, Time, activityName, PageType.Activity, PageEvent.OnResume, nameCode);
        if (json != null) {
            HeartBeat.getInstance(context).onStart(activityName, json);
        }
    }


    void onFragmentResume(Context context, String fragmentName) {
        judgeSession(context);
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onFragmentResume()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        JSONObject json = postActivityInfo(context, Time, fragmentName, PageType.Fragment, PageEvent.OnResume);
        if (json != null) {
            HeartBeat.getInstance(context).onStart(fragmentName, json);
        }
    }

    void onFragmentResume(Context context, String fragmentName, String nameCode) {
        judgeSession(context);
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onFragmentResume()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        JSONObject json = postActivityInfo(context, Time, fragmentName, PageType.Fragment, PageEvent.OnResume, nameCode);
        if (json != null) {
            HeartBeat.getInstance(context).onStart(fragmentName, json);
        }
    }


    /**
     * Pause paths skip the session check. They call HeartBeat.onStop with the same name the
     * matching resume passed to onStart, even when the record could not be built.
     */
    void onPause(Context context, String activityName) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onPause()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, Time, activityName, PageType.Activity, PageEvent.OnPause);
        HeartBeat.getInstance(context).onStop(activityName);
    }
    void onPause(Context context, String activityName, String nameCode) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onPause()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, Time, activityName, PageType.Activity, PageEvent.OnPause, nameCode);
        HeartBeat.getInstance(context).onStop(activityName);
    }

    void onExit(Context context, String activityName) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onPause()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, Time, activityName, PageType.App, PageEvent.AppExit);
        HeartBeat.getInstance(context).onStop(activityName);
    }
    void onFragmentPause(Context context, String activityName) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onFragmentPause()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, Time, activityName, PageType.Fragment, PageEvent.OnPause);
        HeartBeat.getInstance(context).onStop(activityName);
    }
    void onFragmentPause(Context context, String activityName, String nameCode) {
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onFragmentPause()");
        long Time = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, Time, activityName, PageType.Fragment, PageEvent.OnPause, nameCode);
        HeartBeat.getInstance(context).onStop(activityName);
    }


    /**
     * Records a WebView page as an OnResume event with the URL as its page name, with no session
     * check and no heartbeat. The URL comes first in the parameters, unlike in the other entry
     * points.
     */
    void onWebPage(String url, Context context){
        HqyLog.i("HQYAgent", UsingLogManager.class, "Call onWebPage()");
        CommonUtil.saveSessionTime(context);
        postActivityInfo(context, System.currentTimeMillis(), url, PageType.WebView, PageEvent.OnResume);
    }

    /**
     * Returns the record so resume callers can hand it to HeartBeat, or returns null when building
     * failed, in which case nothing is saved or uploaded. A built record is saved before any
     * upload is considered, so it is stored even without network.
     */
    private JSONObject postActivityInfo(final Context context,
                                        final long startTime,
                                        final String activityName, PageType pageType, PageEvent pageEvent) {

        JSONObject json;
        try {
            json = this.prepareUsingLogJSON(context, startTime, activityName, pageType, pageEvent);
        } catch (Exception e) {
            HqyLog.e("HQYAgent", e);
            return null;
        }
        CommonUtil.saveInfoToFile("activityInfo", json, context);
        // An immediate upload happens only when the report policy is POST_NOW and the network is
        // available; otherwise only the saved copy exists after this call.
        if (CommonUtil.getReportPolicyMode(context) == HqyAgent.SendPolicy.POST_NOW && CommonUtil.isNetworkAvailable(context)) {
            new UploadActivityLog(context).run();
        }
        return json;

    }
    private JSONObject postActivityInfo(final Context context,
                                        final long startTime,
                                        final String activityName, PageType pageType, PageEvent pageEvent, String nameCode) {

        JSONObject json;
        try {
            json = this.prepareUsingLogJSON(context, startTime, activityName, pageType, pageEvent);
            // A null nameCode leaves "name" out. A JSONException from this put is caught with the
            // others and yields null.
            if (nameCode != null){
                json.put("name",nameCode);
            }
        } catch (Exception e) {
            HqyLog.e("HQYAgent", e);
            return null;
        }
        CommonUtil.saveInfoToFile("activityInfo", json, context);
        if (CommonUtil.getReportPolicyMode(context) == HqyAgent.SendPolicy.POST_NOW && CommonUtil.isNetworkAvailable(context)) {
            new UploadActivityLog(context).run();
        }
        return json;

    }

}
