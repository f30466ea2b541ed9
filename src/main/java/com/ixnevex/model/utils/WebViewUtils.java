/*
 * Static helpers for URLs shown in a web view. getUrlParms turns the query string into an ordered
 * key/value map, and the share-title, summary and logo getters and the URL-taking contain checks
 * parse through it again on each call. Other helpers rewrite extra '?' marks as '&', read a
 * numeric tag after ARG3, test flags in an already-parsed map, and read the platform's system font
 * table by reflection. No state is shared beyond the constant keys.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.model.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtils {
    /**
     * app分享专用ARG4 ARG5 ARG6
     */
    public static final String ARG4 = "app_share_title";
    public static final String ARG5 = "app_share_summary";
    public static final String ARG6 = "app_share_logo";
    /**
     * Query key whose digits getNeedTokenTag reads.
     */
    public static final String ARG3 = "appfactory_tag";
    /**
     * Keeps the first '?' as the query separator by parking it as '*', turns every later '?' into
     * '&', then turns '*' back into '?'. For example, "p?a=1?b=2" becomes "p?a=1&b=2". A '*'
     * already in the URL also comes out as '?'. Null or empty input gives "".
     */
    public static String replaceDoubleQuesMark(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            return builder.replace(url.indexOf("?"), url.indexOf("?") + 1, "*").toString().replaceAll("\\?", "\\&").replaceAll("\\*", "\\?");
        }

        return url;
    }

    /**
     * The map overloads test a map the caller already holds, while the String overloads below
     * parse the URL again first.
     */
    public static boolean conatinARG4(Map<String, String> map){
        return map.containsKey(ARG4);
    }

    public static boolean conatinARG5(Map<String, String> map){
        return map.containsKey(ARG5);
    }

    public static boolean conatinARG6(Map<String, String> map){
        return map.containsKey(ARG6);
    }
    public static boolean conatinARG4(String url){
        return getUrlParms(url).containsKey(ARG4);
    }

    public static boolean conatinARG5(String url){
        return getUrlParms(url).containsKey(ARG5);
    }

    public static boolean conatinARG6(String url){
        return getUrlParms(url).containsKey(ARG6);
    }

    /**
     * Returns null when the key is absent, and "" when the key is present with no '='.
     */
    public static String getAppShareTitle(String url) {
        HashMap<String, String> parms = getUrlParms(url);
        if (parms.containsKey(ARG4)) {
            return parms.get(ARG4);
        }
        return null;
    }

    public static String getAppShareSummary(String url) {
        HashMap<String, String> parms = getUrlParms(url);
        if (parms.containsKey(ARG5)) {
            return parms.get(ARG5);
        }
        return null;
    }

    public static String getAppShareLogo(String url) {
        HashMap<String, String> parms = getUrlParms(url);
        if (parms.containsKey(ARG6)) {
            return parms.get(ARG6);
        }
        return null;
    }

    /**
     * Takes everything after the first '?' and splits it on '&'. Each piece splits at its first
     * '=', so values may contain '='. A piece without '=' maps to "", and empty pieces are
     * skipped. There is no URL decoding, and a '#' fragment stays in the last value. Repeated keys
     * keep their first position but take the last value, so "p?a=1&b&a=3" gives {a=3, b=""}. The
     * LinkedHashMap keeps the query order behind the HashMap type.
     */
    public static HashMap <String ,String> getUrlParms(String url){
        HashMap<String, String> parmsMap = new LinkedHashMap<String,String>();
        if(url ==null || url.equals("")){
            return parmsMap;
        }else if (!url.contains("?")) {
            return parmsMap;
        }
        String paramStr = url.substring(url.indexOf("?")+1);
        if(paramStr.contains("&")){
            String[] keyvalues = paramStr.split("&");
            for (int i = 0; keyvalues != null && i < keyvalues.length; i++) {
                String param = keyvalues[i];
                int splitIndex = param.indexOf("=");
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                if (splitIndex != -1) {
                    String key = param.substring(0,splitIndex);
                    String value = param.substring(splitIndex+1);
                    parmsMap.put(key, value);
                } else {
                    parmsMap.put(param, "");
                }
            }
        }else {
            int separateIndex = paramStr.indexOf("=");
            if(TextUtils.isEmpty(paramStr)){
                return parmsMap;
            }else if (separateIndex != -1) {
                String key = paramStr.substring(0,separateIndex);
                String value = paramStr.substring(separateIndex+1);
                parmsMap.put(key, value);
            } else {
                parmsMap.put(paramStr, "");
            }
        }
        return parmsMap;
    }

    /**
     * 判断是否需要延迟登录参数
     */
    public static boolean judgeDelayLoginParam(Context context, int code, Map<String, String> parms) {
        // The key name comes from a string resource. Only the exact, case-sensitive value "true"
        // counts.
        String noLoginTag = context.getResources().getString(R.string.noLogin);
        return parms.containsKey(noLoginTag) && "true".equals(parms.get(noLoginTag));
    }

    public static boolean isSelfWindow(Map<String, String> map) {
        // True only when the ARGS22 entry equals ARGS23. A missing key gives false.
        if (map.containsKey(WebUrlContractParam.ARGS22) && WebUrlContractParam.ARGS23.equals(map.get(WebUrlContractParam.ARGS22))) {
            return true;
        }
        return false;
    }
    
    public static int getNeedTokenTag(String url){
        // Returned whenever the tag is missing, not all digits, or parsing throws.
        int headaerTag = 2;
        try {
            if (url.contains(ARG3)) {
                // Takes the text after the first ARG3. If ARG3 ends the URL, split returns one
                // element, and the index error is caught below, leaving 2.
                String tempTag = url.split(ARG3)[1];
                if (tempTag.startsWith("=")) {
                    tempTag = tempTag.substring(1);
                }
                if (tempTag.contains("&")) {
                    tempTag = tempTag.split("&")[0];
                }

                // "[0-9]*" also matches "", hence the emptiness check. A digit run too long for
                // int throws in parseInt and also falls back to 2. For example,
                // "appfactory_tag=1&x" gives 1.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher matcher = pattern.matcher(tempTag);
                if (!TextUtils.isEmpty(tempTag) && matcher.matches()) {
                    headaerTag = Integer.parseInt(tempTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headaerTag;
    }

    public static Map<String, Typeface> getSystemFonts() {
        try {
            // Reads Typeface's private static sSystemFontMap. Any reflection failure is logged and
            // yields null, so callers must check for null.
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            return (Map<String, Typeface>) field.get(Typeface.class);
        } catch (Exception e) {
            Log.d("WebViewUtils", "" +e);
        }
        return null;
    }
}
