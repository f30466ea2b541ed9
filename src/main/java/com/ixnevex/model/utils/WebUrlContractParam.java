/*
 * Builds signed query URLs for web pages. getContractUserInfoUrl merges a URL's own parameters
 * with the user's fields and the tenant and source fields, adds a SHA1 SourceToken over the tenant
 * fields, then an uppercase MD5 mfSign over every parameter plus a configured secret. getContract
 * and getAddParameterContract take a shorter path through makeMmfSignURL, which adds only the
 * tenant and source fields and mfSign. Both paths end in xxoo, which splits the URL at its first
 * "?" and rebuilds the query. Timestamps are in seconds, so repeated calls give different
 * signatures.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.model.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.EncryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 参数签名工具类
 */

public class WebUrlContractParam {
    /**
     * Query parameter keys used by the builders below; values are sent and signed under exactly
     * these names, so changing one changes every signature built with it.
     */
    public static final String ARGS13 = "TenantID";
    public static final String ARGS19 = "uid";
    public static final String ARGS18 = "token";
    public static final String ARGS12 = "SourceToken";
    public static final String ARGS14 = "SourceID";
    public static final String ARGS15 = "SecretKey";
    public static final String ARGS16 = "Timestamp";
    public static final String ARGS17 = "OpenID";
    public static final String ARGS20 = "userid";
    public static final String ARGS21 = "grant_type";
    public static final String ARGS22 = "appfac_target";
    public static final String ARGS23 = "_self";
    public static final String ARGS24 = "_blank";
    public static final String ARGS11 = "mobile";
    public static final String ARGS7 = "mfSign";
    public static final String ARGS8 = "userName";
    public static final String ARGS9 = "nickname";
    public static final String ARGS10 = "avatar";

    /**
     * userInfo must be non-null because its getters are called without a check; an empty orginUrl
     * yields a URL that starts with "?".
     */
    public static String getContractUserInfoUrl(UserInfo userInfo, String orginUrl, Context context) {
        String orginSchemeAndPath;
        if (!TextUtils.isEmpty(orginUrl) && orginUrl.contains("?")) {
            orginSchemeAndPath = orginUrl.substring(0, orginUrl.indexOf("?"));
        } else if (TextUtils.isEmpty(orginUrl)) {
            orginSchemeAndPath = "";
        } else {
            orginSchemeAndPath = orginUrl;
        }
        HashMap<String, String> originUrlParms = WebViewUtils.getUrlParms(orginUrl);
        Map<String, String> defaultUser =  WebUrlContractParam.getBaoLiaoUserInfoParam(userInfo);
        // The user's values go into the query percent-encoded, so an "&", "#" or "+" in a nickname
        // or avatar address stays inside its value; they are signed below as they are, as the page
        // reads them once decoded.
        Map<String, String> encodedUser = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : defaultUser.entrySet()) {
            encodedUser.put(entry.getKey(), Uri.encode(entry.getValue(), ":/"));
        }

        // Only original parameters that have empty values are filled, and they get the raw user
        // value, e.g. "?Token=" becomes "Token=<token>"; the map is edited in place before it is
        // turned into text.
        checkOrginUrlParam(originUrlParms, defaultUser);
        // When the URL had no parameters, parseMap2HTTPParam returns "", so this string starts
        // with "&".
        String originUrlParamStr = "".concat(parseMap2HTTPParam(originUrlParms)).concat("&").concat(parseMap2HTTPParam(encodedUser));

        String sbTenant;
        // A TenantID in the URL takes precedence over the tenantid resource.
        if (originUrlParms == null || originUrlParms.isEmpty() || !originUrlParms.containsKey(ARGS13)) {
            sbTenant = context.getResources().getString(R.string.tenantid);
        } else {
            sbTenant = originUrlParms.get(ARGS13);
        }

        LinkedHashMap<String, String> sbEncryptMap;
        // If the chosen tenant is empty, the overload without a tenant reads the tenantid resource
        // instead.
        if (TextUtils.isEmpty(sbTenant)) {
            sbEncryptMap = StringSort.sortMap(getSBEncryptParam(context, userInfo));
        } else {
            sbEncryptMap = StringSort.sortMap(getSBEncryptParam(context, userInfo, sbTenant));
        }
        String sbEncryptStr = parseMap2HTTPParam(sbEncryptMap);
        String urlParmStr = originUrlParamStr + "&" + sbEncryptStr;

        // SourceToken covers only the sorted tenant map (TenantID, SourceID, SecretKey, Timestamp,
        // OpenID), not the page or user parameters.
        String sourceToken = EncryptUtils.SHA1(
                StringSort.getMapSortValue(sbEncryptMap));

        // The query is attached to the base path here.
        if (orginSchemeAndPath.contains("?")) {
            urlParmStr = orginSchemeAndPath + "&" + urlParmStr;
        } else {
            urlParmStr = orginSchemeAndPath + "?" + urlParmStr;
        }

        StringBuilder temp = new StringBuilder();
        temp.append(urlParmStr);
        temp.append("&");
        temp.append(ARGS12);
        temp.append("=");
        temp.append(sourceToken);
        urlParmStr = temp.toString();

        StringBuilder temp1 = new StringBuilder();
        temp1.append(urlParmStr);
        temp1.append("&");
        temp1.append(ARGS11);
        temp1.append("=");
        // mobile and grant_type are appended unencoded after SourceToken, so they fall under
        // mfSign but not under SourceToken.
        temp1.append(userInfo.getMobile());
        urlParmStr = temp1.toString();

        StringBuilder temp2 = new StringBuilder();
        temp2.append(urlParmStr);
        temp2.append("&");
        temp2.append(ARGS21);
        temp2.append("=");
        temp2.append("spider_member");
        urlParmStr = temp2.toString();

        // The full URL is parsed again so that mfSign covers every parameter; any old mfSign is
        // dropped so it does not sign itself, and putAll replaces the encoded user values with the
        // raw ones.
        HashMap<String, String> parms = WebViewUtils.getUrlParms(urlParmStr);
        if (parms.containsKey(ARGS7)) {
            parms.remove(ARGS7);
        }
        parms.putAll(defaultUser);
        // mfSign is the uppercased MD5 of the sorted key=value string, then "&" and the configured
        // secret.
        String mfSign = StringSort.MD5Convert(StringSort.getMapSortKeyAndValue(parms) + "&" + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret).toUpperCase();

        StringBuilder temp3 = new StringBuilder();
        temp3.append(urlParmStr);
        temp3.append("&");
        temp3.append(ARGS7);
        temp3.append("=");
        temp3.append(mfSign);
        urlParmStr = temp3.toString();
        return xxoo(urlParmStr);
    }



    /**
     * 再次处理处理字段中的特殊字符；
     */
    public static String xxoo(String url) {
        // Splits at the first "?", parses the parameters with WebViewUtils.getUrlParms and joins
        // them back with parseMap2HTTPParam, so the result is always base + "?" + parameters.
        String scheme;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            scheme = url.substring(0, url.indexOf("?"));
        } else if (TextUtils.isEmpty(url)) {
            scheme = "";
        } else {
            scheme = url;
        }
        HashMap<String, String> orginParmMap = WebViewUtils.getUrlParms(url);
        String param = parseMap2HTTPParam(orginParmMap);

        return scheme + "?" + param;
    }

    /**
     * Signs the URL's existing parameters only; no user fields are added.
     */
    public static String getContract(String orginUrl, Context context) {
        String schemeAndPath;
        if (!TextUtils.isEmpty(orginUrl) && orginUrl.contains("?")) {
            schemeAndPath = orginUrl.substring(0, orginUrl.indexOf("?"));
        } else if (TextUtils.isEmpty(orginUrl)) {
            schemeAndPath = "";
        } else {
            schemeAndPath = orginUrl;
        }
        HashMap<String, String> urlParms = WebViewUtils.getUrlParms(orginUrl);

        return makeMmfSignURL(context, schemeAndPath, urlParms);
    }

    /**
     * Entries in addParam replace original parameters that have the same key before signing; a
     * null addParam signs the original parameters as they are.
     */
    public static String getAddParameterContract(Context context, String orginUrl, Map<String, String> addParam) {
        String schemeAndPath;
        if (!TextUtils.isEmpty(orginUrl) && orginUrl.contains("?")) {
            schemeAndPath = orginUrl.substring(0, orginUrl.indexOf("?"));
        } else if (TextUtils.isEmpty(orginUrl)) {
            schemeAndPath = "";
        } else {
            schemeAndPath = orginUrl;
        }
        HashMap<String, String> orginParams = WebViewUtils.getUrlParms(orginUrl);
        if (addParam != null) {
            Set<Map.Entry<String, String>> addSet = addParam.entrySet();
            for (Map.Entry<String, String> entry : addSet) {
                 orginParams.put(entry.getKey(), entry.getValue());
            }
        }

        return makeMmfSignURL(context, schemeAndPath, orginParams);
    }

    /**
     * The caller's map is changed: mfSign is removed and TenantID, SourceID, SecretKey and
     * Timestamp are written into it.
     */
    public static String makeMmfSignURL(Context context, String schemeAndPath, HashMap<String, String> orginParmMap) {
        String param;
        String sbTenant;
        // A stale mfSign is removed so the new signature is not computed over the old one.
        if (orginParmMap.containsKey(ARGS7)) {
            orginParmMap.remove(ARGS7);
        }
        if (orginParmMap == null || orginParmMap.isEmpty() || !orginParmMap.containsKey(ARGS13)) {
            sbTenant = context.getResources().getString(R.string.tenantid);
        } else {
            sbTenant = orginParmMap.get(ARGS13);
        }
        // TenantID is written back even when it came from the resource, so it is always part of
        // the signed set.
        orginParmMap.put(ARGS13, sbTenant);
        orginParmMap.put(ARGS14, context.getString(R.string.sourceid));
        // SecretKey is the tenant followed by the source id, e.g. tenant "T1" and source "S9" give
        // "T1S9".
        orginParmMap.put(ARGS15, sbTenant + context.getString(R.string.sourceid));
        // Seconds since the epoch.
        orginParmMap.put(ARGS16, String.valueOf(System.currentTimeMillis() / 1000));
        String sbEncryptStr = parseMap2HTTPParam(orginParmMap);

        // Same signing rule as getContractUserInfoUrl: the sorted key=value string, "&" and the
        // configured secret, MD5 in uppercase.
        String mfSign = StringSort.MD5Convert(StringSort.getMapSortKeyAndValue(orginParmMap) + "&" + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret).toUpperCase();
        String moreFunSign;
        param = schemeAndPath + "?" + sbEncryptStr;
        if (param.contains("?")) {
            moreFunSign = "&" + ARGS7 + "=" + mfSign;
        } else {
            moreFunSign = "?" + ARGS7 + "=" + mfSign;
        }
        param += moreFunSign;

        return xxoo(param);
    }

    /**
     * 把map转成http query的string类型
     */
    public static String parseMap2HTTPParam(Map<String, String> map) {
        // Keys and values are joined as they are, without encoding; a null value becomes the text
        // "null", entries with empty keys are skipped, and a null or empty map gives "". Order
        // follows the map's iteration.
        String httpParam = "";
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = map.entrySet();

            Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    httpParam += entry.getKey() + "=" + entry.getValue();
                    if (iterator.hasNext()) {
                        httpParam += "&";
                    }
                }
            }
        }
        return httpParam;
    }


    /**
     * 基础用户信息参数
     */
    public static Map<String, String> getBaseUserInfoParam(UserInfo userInfo) {
        // uid and userid both carry the user id, and userName carries the nickname; insertion
        // order is kept.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(ARGS19, userInfo.getUserid());
        params.put(ARGS18, userInfo.getToken());
        params.put(ARGS20, userInfo.getUserid());
        params.put(ARGS8, userInfo.getNickname());
        params.put(ARGS10, userInfo.getAvatar());
        return params;
    }

    /**
     * 用户信息参数（含nickname）
     */
    public static Map<String, String> getBaoLiaoUserInfoParam(UserInfo userInfo) {
        // nickname and userName both carry the nickname; unlike getBaseUserInfoParam there is no
        // userid key.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(ARGS19, userInfo.getUserid());
        params.put(ARGS18, userInfo.getToken());
        params.put(ARGS9, userInfo.getNickname());
        params.put(ARGS8, userInfo.getNickname());
        params.put(ARGS10, userInfo.getAvatar());
        return params;
    }

    public static Map<String, String> getSBEncryptParam(Context context, UserInfo userInfo) {
        // Falls back to the tenantid resource as the tenant.
        return getSBEncryptParam(context, userInfo, context.getString(R.string.tenantid));
    }

    /**
     * OpenID is the user id; Timestamp is in seconds, so two calls in the same second give the
     * same map.
     */
    public static Map<String, String> getSBEncryptParam(Context context, UserInfo userInfo, String sbTenantId) {
        Map<String , String> params = new LinkedHashMap<>();
        params.put(ARGS13, sbTenantId);
        params.put(ARGS14, context.getString(R.string.sourceid));
        params.put(ARGS15, sbTenantId + context.getString(R.string.sourceid));
        params.put(ARGS16, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(ARGS17, userInfo.getUserid());
        return params;
    }

    /**
     * Fills empty values in originUrlParms in place through entry.setValue; nothing happens if
     * either map is null or empty.
     */
    static void checkOrginUrlParam(Map<String, String> originUrlParms, Map<String, String> defaultUser) {
        if (originUrlParms == null || defaultUser == null || originUrlParms.isEmpty() || defaultUser.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, String>> originSetParams = originUrlParms.entrySet();
        for (Map.Entry<String, String> originEntry : originSetParams) {
            String key = originEntry.getKey();
            String value = originEntry.getValue();

            if (TextUtils.isEmpty(value)) {
                Set<Map.Entry<String, String>> defaultSetParams = defaultUser.entrySet();
                for (Map.Entry<String, String> defaultEntry : defaultSetParams) {
                    String defaultKey = defaultEntry.getKey();
                    String defaultValue = defaultEntry.getValue();
                    // Keys are compared lowercased in the default locale, so "UID=" is filled from
                    // "uid"; if several defaults match, the last one in iteration order wins.
                    if (key.toLowerCase(Locale.getDefault()).equals(defaultKey.toLowerCase(Locale.getDefault()))) {
                        originEntry.setValue(defaultValue);
                    }
                }
            }
        }
    }
}
