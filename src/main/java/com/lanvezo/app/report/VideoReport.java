/*
 * Reports type "0" video events in the same way PlaybackReport reports type "1" ones: each method
 * fills a fresh string map and passes it to the BestvSdkLogic singleton's reportEvent. Instead of
 * tid, every map carries vid, fdn and player_session from static fields that setIds replaces
 * together, so setIds must come before the reports of a session. commonParams wraps
 * DeviceInfo2.getDeviceInfo and supplies the device details that both classes merge into their
 * error reports.
 */
package com.lanvezo.app.report;

import android.content.Context;

import com.lanvezo.app.data.DeviceInfo2;
import com.lanvezo.app.login.BestvSdkLogic;
import com.lanvezo.app.network.NetworkClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoReport {
    /**
     * Read by every report method; each stays an empty string until setIds runs, then holds the
     * last value given, shared by all callers.
     */
    private static String vid = "";
    private static String fdn = "";
    private static String playerSession = "";

    /**
     * Sends only the new bitrate and the identifiers, with no device info.
     */
    public static void reportBitrateChange(int bitrate) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("bitrate", String.valueOf(bitrate));
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VRate", parms);
    }

    /**
     * Same payload as PlaybackReport.reportUrlError with vid, fdn and player_session in place of
     * tid; commonParams is merged after them, so a device key with a matching name wins.
     */
    public static void reportUrlError(int hr, Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("code",  String.valueOf(hr));
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        parms.put("url_error_response_code", BestvSdkLogic.getInstance().lastErrorStatus);
        parms.put("url_error_response_json", BestvSdkLogic.getInstance().lastErrorContent);
        parms.putAll(commonParams(context));
        BestvSdkLogic.getInstance().reportEvent("ERROR_URL", parms);

        if (context != null) {
            Map<String, String> nm = new HashMap<>();
            nm.put("session_id", playerSession);
            nm.put("channel", NetworkClient.getChannel());
            nm.put("fdn", fdn);
            nm.put("error_code", String.valueOf(hr));
        }
    }

    /**
     * Shares the "VE" event name with PlaybackReport.reportPlayEnd; the payload differs by type
     * "0", the three identifiers and the seek fields. seek_count is sent even when zero, while
     * seek_record and hls_report are added only when non-null and non-empty.
     */
    public static void reportPlayEnd(long time, long buffer, long bufferspeed, long duration_init, int bitrate, Context context,
                                     int seekcount, String seekrecord, String url) {
        Map<String, String> parms = new HashMap<>();
        parms.put("spend", String.valueOf(time));
        parms.put("buffering_happened", String.valueOf(buffer));
        parms.put("buffering_spend", String.valueOf(bufferspeed));
        parms.put("preparing_spend", String.valueOf(duration_init));
        parms.put("bitrate", String.valueOf(bitrate));
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("seek_count", String.valueOf(seekcount));
        if (seekrecord != null && seekrecord.length()>0) {
            parms.put("seek_record", seekrecord);
        }
        if (url != null && url.length() > 0) {
            parms.put("hls_report", url);
        }
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VE", parms);
    }

    /**
     * The payload holds only the three identifiers, type and version.
     */
    public static void reportVideoStart(long time, long duration_init, Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VS", parms);
    }

    public static void reportPlay(Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VP", parms);
    }

    /**
     * Sends a VR event with the identifiers, type and version.
     */
    public static void reportResume(Context context) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VR", parms);

        if (context != null) {
            Map<String, String> nm = new HashMap<>();
            nm.put("session_id", playerSession);
            nm.put("channel", NetworkClient.getChannel());
            nm.put("fdn", fdn);
        }
    }

    /**
     * Uses the same failure codes as PlaybackReport.reportPlayError and adds seek_count and
     * seek_record. cdnList and statusList must never be null, since size() is called on both
     * whatever isempty is.
     */
    public static void reportPlayError(Context activity, String url, boolean isempty, long playtime, int buffercount, long buffertime, long firstsegtime, int bitrate, int error1, int extra1, List<String> cdnList, List<String> statusList, int seekcount, String seekrecord, String hlsReport) {
        Map<String, String> parms = new HashMap<>();
        parms.put("playurl", url);
        parms.put("arg0", String.valueOf(error1));
        parms.put("arg1", String.valueOf(extra1));
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("player_session", playerSession);
        // Keys put before this merge can be replaced by device keys of the same name; code, the
        // metrics, type and version are put afterwards and override them.
        parms.putAll(commonParams(activity));

        int code;
        String code_desc;
        // Example: isempty false and statusList ["503","200"] give 10001 playing_error0 for
        // playtime 0 and 10002 playing_error1 for playtime 4000; ["503"] with no exact "200" gives
        // 10000; isempty true gives 10003 without reading the list.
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
        parms.put("seek_count", String.valueOf(seekcount));
        if (seekrecord != null && seekrecord.length()>0) {
            parms.put("seek_record", seekrecord);
        }
        if (hlsReport != null && hlsReport.length() > 0) {
            parms.put("hls_report", hlsReport);
        }
        // A single CDN or status entry adds no indexed key; three CDN entries become cdn0, cdn1
        // and cdn2, in list order.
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
        parms.put("type", "0");
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("ERROR_PLAY", parms);
    }

    /**
     * Sends adcode under the key "adtype" in an AD event.
     */
    public static void reportAd(String adcode) { // 广告代码
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("adtype", adcode);
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("AD", parms);
    }
    /**
     * vn is sent as video_name in an AD_DISABLED event.
     */
    public static void reportAdDisabled(String vn) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("video_name", vn);
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("AD_DISABLED", parms);
    }

    /**
     * vn is sent as video_name in a VIP_VOD event; otherwise the payload matches reportAdDisabled.
     */
    public static void reportVipVod(String vn) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("video_name", vn);
        parms.put("player_session", playerSession);
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VIP_VOD", parms);
    }

    /**
     * Sends the URL and bitrate passed in as playurl and bitrate under VPrepare.
     */
    public static void reportPrepare(String playurl, int bitrate) {
        Map<String, String> parms = new HashMap<>();
        parms.put("vid", vid);
        parms.put("fdn", fdn);
        parms.put("type", "0");
        parms.put("player_session", playerSession);
        parms.put("playurl", playurl);
        parms.put("bitrate", String.valueOf(bitrate));
        parms.put("version", "1.1806.2712");
        BestvSdkLogic.getInstance().reportEvent("VPrepare", parms);
    }

    /**
     * Replaces all three identifiers at once, so a caller that changes one must pass the other two
     * again; every later report sends the values as stored.
     */
    public static void setIds(String contentId, String FDN,String player_session) {
        vid = contentId;
        fdn = FDN;
        playerSession = player_session;
    }

    /**
     * Returns the map from DeviceInfo2.getDeviceInfo directly; PlaybackReport and this class merge
     * it into their error reports with putAll.
     */
    public static HashMap<String, String> commonParams(Context context) {
        return DeviceInfo2.getDeviceInfo(context);
    }
}
