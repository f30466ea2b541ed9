/*
 * Turns JSON ad-server text into SDK model objects through two entry points. One reads a flat
 * object of required string fields into an AdParams. The other walks an "adpod" array into an
 * AdResponse whose AdInfo entries carry AdItem2 creatives and tracking-URL maps. Every key lookup
 * goes through small helpers that catch JSONException and return "", 0 or null, so a missing or
 * mistyped key becomes an empty default instead of stopping the parse. One tracking helper fills a
 * caller-supplied map keyed by integer event type and is used for both item-level and ad-level
 * tracking. All methods are static and keep no state between calls.
 */
package cn.com.qualezo.sdk.parser;

import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdParams;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.network.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdParser {
    /**
     * Gives an AdParams only when "status" equals "success" (any case) and all five other fields
     * are non-empty, e.g. {"status":"SUCCESS","ad":"a","ru":"r","pk":"p","mv":"1","mj":"2"}; every
     * other outcome, including null or empty input and unparsable JSON, yields null.
     */
    protected static AdParams parseResponse(String content) {

        AdParams response = null;
        if (StringUtil.isEmpty(content)) return response;
        try {
            JSONObject jData = new JSONObject(content.toString());
            String status = getString(jData, "status");
            String ad = getString(jData, "ad");
            String ru = getString(jData, "ru");
            String pk = getString(jData, "pk");
            String mv = getString(jData, "mv");
            String mj = getString(jData, "mj");
            // getString returns "" for absent keys, so these length checks treat a missing field
            // exactly like an empty one.
            if (status.equalsIgnoreCase("success") && ad.length() > 0
                    && ru.length() > 0 && pk.length() > 0 && mv.length() > 0
                    && mj.length() > 0) {
                response = new AdParams(ad, ru, pk, mv, mj);
            } else {
                // The error code is raised only to be caught below, so a failure with an error
                // code ends in null just like a failure without one or any unrecognised status.
                if (status.equalsIgnoreCase("failure")) {
                    String errcode = getString(jData,
                            "errcode");
                    if (errcode != null)
                        throw new Exception(errcode);
                }
            }

        } catch (Exception e) {
            // Parse errors and the failure branch both collapse to null here, so callers cannot
            // tell a malformed body from a reported failure.
            return null;
        }
        return response;
    }

    /**
     * Returns "" for a null object or whenever org.json raises JSONException for the key, so
     * callers can call length() or equalsIgnoreCase() on the result without a null check.
     */
    private static String getString(JSONObject jData, String key) {
        if (jData == null)
            return "";
        String parseString = "";

        try {
            parseString = jData.getString(key);
        } catch (JSONException e) {
        }

        return parseString;
    }

    /**
     * Each array element is read as an object with an event type under "et" (parsed to int with 0
     * as the fallback) and a URL array under "tku". Elements with no URLs are skipped. A repeated
     * event type replaces the earlier list, e.g.
     * [{"et":"3","tku":["u1","u2"]},{"et":"3","tku":["u3"]}] leaves {3:[u3]}. A JSONException,
     * such as a non-object element, ends the loop but keeps entries already added.
     */
    private static void parseTracking(HashMap<Integer, List<String>> dest, JSONArray events) {
        try {
            if (events != null && events.length() > 0) {
                int size = events.length();
                for (int i = 0; i < size; i++) {
                    JSONObject event = events.getJSONObject(i);
                    if (event != null) {
                        int eventType = StringUtil.parseIntOrDefault(JsonAdParser.getString(event, "et"), 0);
                        JSONArray urls = JsonAdParser.getJsonArray(event, "tku");
                        if (urls != null && urls.length() > 0) {
                            List<String> ss = new ArrayList<>();
                            for (int j = 0; j < urls.length(); j++)
                                ss.add(urls.getString(j));
                            if (dest != null)
                                dest.put(eventType, ss);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields 0 for a null object, a missing key or a value org.json cannot read as an int, so 0
     * doubles as "absent".
     */
    private static int getInt(JSONObject jData, String key) {
        if (jData == null)
            return 0;
        int parseInt = 0;
        try {
            parseInt = jData.getInt(key);
        } catch (JSONException e) {
        }
        return parseInt;
    }

    /**
     * Returns null only for null or empty input. Otherwise it returns a non-null AdResponse, which
     * has no ads set when the status is "failure", when "adpod" is missing or empty, or when a
     * JSONException interrupts the loop.
     */
    protected static AdResponse parseAdPod(String data) {
        if (StringUtil.isEmpty(data)) return null;
        AdResponse response = new AdResponse();

        try {
            JSONObject jData = new JSONObject(data.toString());
            String status = getString(jData, "status");

            if (status.equalsIgnoreCase("failure"))
                return response;
            JSONArray adpods = getJsonArray(jData, "adpod");

            List<AdInfo> adInfoList = new ArrayList<AdInfo>();

            if (adpods != null && adpods.length() > 0) {

                for (int i = 0; i < adpods.length(); i++) {
                    // getJSONObject throws for a non-object element, which jumps to the catch
                    // below and discards every pod parsed so far.
                    JSONObject adpod = adpods.getJSONObject(i);
                    AdInfo adInfo = new AdInfo();
                    // Missing string keys become "" and the integer "cta" becomes 0 through the
                    // helpers, so each pod yields an AdInfo even when most keys are absent.
                    adInfo.setSource(getString(adpod, "type"));
                    adInfo.setCreativeId(getString(adpod, "reset"));
                    adInfo.setTitle(getString(adpod, "cu"));
                    adInfo.setType(getInt(adpod, "cta"));
                    adInfo.setSummary(getString(adpod, "btu"));
                    adInfo.setExtraData(getString(adpod, "lyt"));

                    String outside = getString(adpod, "outside");
                    // Only the exact text "1" sets the video flag; any other value or a missing
                    // key leaves the AdInfo default.
                    if (outside != null
                            && outside.equalsIgnoreCase("1"))
                        adInfo.setVideo(true);

                    adInfo.setLength(getString(adpod, "len"));

                    // A missing "lbs" object gives null here, and getString turns a null object
                    // into "", so the three URLs below become empty strings rather than failing.
                    JSONObject landPage = getJsonObject(adpod, "lbs");
                    adInfo.setClickUrl(getString(landPage, "lat"));
                    adInfo.setDownloadUrl(getString(landPage, "lng"));
                    adInfo.setShareUrl(getString(landPage, "dst"));

                    JSONArray medias = getJsonArray(adpod, "mtr");
                    List<AdItem2> items = null;

                    if (medias != null && medias.length() > 0) {
                        int itemCount = medias.length();
                        items = new ArrayList<AdItem2>();

                        for (int j = 0; j < itemCount; j++) {
                            JSONObject jsonItem = medias.getJSONObject(j);
                            if (jsonItem != null) {
                                String adId = getString(jsonItem, "type");
                                String materialUrl = getString(jsonItem, "url");
                                String text = getString(jsonItem, "text");
                                String mimeType = getString(jsonItem, "cu");

                                // A creative is kept only if "type" is non-empty and at least one
                                // of "url" or "text" is non-empty;
                                // {"type":"img","url":"","text":""} is dropped.
                                if (adId != null && adId.length() > 0) {
                                    if (materialUrl.length() > 0 || text.length() > 0) {

                                        AdItem2 item = new AdItem2();
                                        item.setAdId(adId);
                                        item.setMaterialUrl(materialUrl);
                                        item.setMimeType(mimeType);
                                        item.setThumbnail(text);
                                        // Numeric fields are read as strings and converted with 0
                                        // as the fallback, so "w":"abc" or a missing "w" both give
                                        // width 0.
                                        item.setWidth(StringUtil.parseIntOrDefault(
                                                getString(jsonItem, "w"), 0));
                                        item.setHeight(StringUtil.parseIntOrDefault(
                                                getString(jsonItem, "h"), 0));
                                        item.setDuration(StringUtil.parseIntOrDefault(
                                                getString(jsonItem, "len"), 0));
                                        item.setPriority(StringUtil.parseIntOrDefault(
                                                getString(jsonItem, "id"), 0));
                                        item.setBitrate(StringUtil.parseIntOrDefault(
                                                getString(jsonItem, "value"), 0));

                                        JSONArray traking = JsonAdParser.getJsonArray(jsonItem, "tracking");
                                        // Each item gets its own map, and headers are set only
                                        // when at least one tracking entry was parsed, so items
                                        // without tracking keep headers unset.
                                        HashMap<Integer, List<String>> headers = new HashMap<>();
                                        JsonAdParser.parseTracking(headers, traking);
                                        if (headers.size() > 0)
                                            item.setHeaders(headers);

                                        items.add(item);
                                    }
                                }
                            }

                        }
                    }
                    // Items are attached only when at least one creative survived the filter
                    // above; otherwise the AdInfo keeps items unset.
                    if (items != null && items.size() > 0)
                        adInfo.setItems(items);

                    JSONObject extensionJson = getJsonObject(adpod,
                            "ca");
                    // The "ca" object is optional; when it is absent, the icon, image, landing and
                    // package fields keep their defaults.
                    if (extensionJson != null) {

                        adInfo.setIconUrl(getString(extensionJson, "x"));
                        adInfo.setImageUrl(getString(extensionJson, "y"));
                        adInfo.setLandingUrl(getString(extensionJson, "w"));
                        adInfo.setAppPackage(getString(extensionJson, "h"));
                    }

                    // Ad-level tracking uses the same "et"/"tku" layout as item-level tracking but
                    // is stored with setTrackers instead of setHeaders.
                    JSONArray jTracking = JsonAdParser.getJsonArray(adpod, "tracking");
                    HashMap<Integer, List<String>> headers = new HashMap<>();
                    JsonAdParser.parseTracking(headers, jTracking);
                    if (headers.size() > 0)
                        adInfo.setTrackers(headers);

                    adInfoList.add(adInfo);
                }
                // The list is attached only after every pod has been parsed, so an exception
                // partway through leaves the response with no ads rather than a partial list.
                response.setAds(adInfoList);
            }
        } catch (JSONException e) {
            // The error is logged and the response is still returned, holding no ads, because the
            // list was not yet attached.
            Logger.error("parse sdk ad data error = " + e.getMessage());
        }

        return response;
    }

    /**
     * Returns null when the key is missing or its value is not an array, which is why every caller
     * tests for null before reading length().
     */
    private static JSONArray getJsonArray(JSONObject jData, String adpod) {
        JSONArray jArray = null;
        try {
            jArray = jData.getJSONArray(adpod);
        } catch (JSONException e) {
        }
        return jArray;
    }

    /**
     * Returns null when the key is missing or its value is not an object; getString and the null
     * checks at the call sites absorb that null.
     */
    private static JSONObject getJsonObject(JSONObject jData, String key) {
        JSONObject jObject = null;
        try {
            jObject = jData.getJSONObject(key);
        } catch (JSONException e) {
        }
        return jObject;
    }

}
