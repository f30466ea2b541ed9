/*
 * Builds a fresh string map for each playback event and passes it to the BestvSdkLogic singleton's
 * reportEvent under a short event name such as VS, VP, VR, VE, ERROR_URL or ERROR_PLAY. Every map
 * carries the static taskId as "tid", type "1" and a fixed version string. setIds must run before
 * the reports so tid holds the current id rather than the empty default or a stale one. Both error
 * reports also merge in device details from VideoReport.commonParams.
 */
package com.lanvezo.app.report;

import android.content.Context;

import com.lanvezo.app.login.BestvSdkLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackReport {
    /**
     * Read by every report method as "tid"; starts empty and keeps whatever setIds stored last,
     * for all callers.
     */
    private static String taskId = "";
    private static String extra = "";

    /**
     * hr goes out as "code"; the two url_error_response fields are read from the singleton at call
     * time, not passed in.
     */
    public static void reportUrlError(int hr, Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("code",  String.valueOf(hr));
        parms.put("tid", taskId);
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        parms.put("url_error_response_code", BestvSdkLogic.getInstance().lastErrorStatus);
        parms.put("url_error_response_json", BestvSdkLogic.getInstance().lastErrorContent);
        parms.putAll(VideoReport.commonParams(context));
        BestvSdkLogic.getInstance().reportEvent("ERROR_URL", parms);
    }

    public static void reportVideoStart(Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("tid", taskId);
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VS", parms);
    }

    public static void reportPlay(Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("tid", taskId);
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VP", parms);
    }

    public static void reportResume(Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("tid", taskId);
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VR", parms);
    }

    /**
     * Numbers are sent as decimal strings; hls_report is added only for a non-empty url, so null
     * and "" both leave the key out.
     */
    public static void reportPlayEnd(long time, int buffer, long bufferspeed, long duration_init, int bitrate, String url, Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("spend", String.valueOf(time));
        parms.put("buffering_happened", String.valueOf(buffer));
        parms.put("buffering_spend", String.valueOf(bufferspeed));
        parms.put("preparing_spend", String.valueOf(duration_init));
        parms.put("bitrate", String.valueOf(bitrate));
        parms.put("tid", taskId);
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        if (url != null && url.length() > 0) {
            parms.put("hls_report", url);
        }
        BestvSdkLogic.getInstance().reportEvent("VE", parms);
    }

    /**
     * Classifies the failure into one code, then adds timing, bitrate, optional HLS data and
     * indexed CDN and status entries. cdnList and statusList must never be null, since size() is
     * called on both whatever isempty is.
     */
    public static void reportPlayError(Context activity, String url, boolean isempty, long playtime, int buffercount, long buffertime, long firstsegtime, int bitrate, int error1, int extra1, List<String> cdnList, List<String> statusList, String hlsReport) {
        Map<String, String> parms = new HashMap<>();
        parms.put("playurl", url);
        parms.put("arg0", String.valueOf(error1));
        parms.put("arg1", String.valueOf(extra1));
        parms.put("tid", taskId);

        // Device keys with the same name would replace playurl, arg0, arg1 or tid, while code and
        // everything below overwrite device keys.
        parms.putAll(VideoReport.commonParams(activity));

        int code;
        String code_desc;
        // isempty wins over the status list; otherwise an exact "200" entry splits on playtime.
        // Example: statusList ["404","200"] with playtime 0 gives 10001 playing_error0, with
        // playtime 1500 gives 10002; ["404","503"] gives 10000 playlist_fetch_error.
        if (isempty) {
            code = 10003;
            code_desc = "playlist_empty";
        } else if (statusList.contains("200")) {
            // there is 200
            if (playtime == 0) {
                code = 10001;
                code_desc = "playing_error0";
            } else {
                code = 10002;
                code_desc = "playing_error1";
            }
        } else {
            code = 10000;
            code_desc = "playlist_fetch_error";
        }
        parms.put("code", String.valueOf(code));
        parms.put("code_desc", code_desc);

        parms.put("spend", String.valueOf(playtime));
        parms.put("buffering_happened", String.valueOf(buffercount));
        parms.put("buffering_spend", String.valueOf(buffertime));
        parms.put("preparing_spend", String.valueOf(firstsegtime));
        parms.put("bitrate", String.valueOf(bitrate));
        if (hlsReport != null && hlsReport.length() > 0) {
            parms.put("hls_report", hlsReport);
        }
        // Indexed keys are written only for two or more entries: ["a","b"] yields cdn0 and cdn1,
        // while a single entry adds no cdn key.
        if (cdnList.size() > 1) {
            for(int i = 0; i < cdnList.size(); i++) {
                parms.put(String.format("cdn%d", i), cdnList.get(i));
            }
        }
        if (statusList.size() > 1) {
            for(int i = 0; i < statusList.size(); i++) {
                parms.put(String.format("status%d", i), statusList.get(i));
            }
        }
        parms.put("type", "1");
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("ERROR_PLAY", parms);
    }

    /**
     * Replaces the tid used by all later reports from this class, so call it before the first
     * report for a program.
     */
    public static void setIds(String program_id, String chnl) {
        taskId = program_id;
        extra = chnl;
    }
}
