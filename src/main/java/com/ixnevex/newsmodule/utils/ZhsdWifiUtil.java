/*
 * Runs a three-step Wi-Fi portal login for news items whose logo uses the custom scheme prefix.
 * visitTargetWebsite fetches the target page and pulls the address from its location.href script.
 * buildingContentMap turns that address's query into the portal API fields. sendGetRequest
 * encrypts and signs those fields and calls ServiceURL, and on code 100 sendGetRedirectUrl calls
 * the returned redirect and toasts its result. Every request is asynchronous, and errors,
 * cancellations and missing content end the chain with no message.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ruijie.wmc.open.Algorithm;
import com.ruijie.wmc.open.JsonUtil;
import com.ixnevex.assembly.httpc.HttpHelper;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhsdWifiUtil {

    /**
     * Prefix that marks a logo string as a Wi-Fi login item rather than an image.
     */
    static final String WIFI = "zhsd_wifi://";

    static final String VerificationCode = "auth/wifidogAuth/login";

    /** The Wi-Fi portal's open-API address (a setting, as DataInvokeUtil.ServerURL is). */
    public static String ServiceURL = "http://203.0.113.90:8989/open/service";

    /**
     * True only for a non-empty logo that begins with the prefix.
     */
    public static boolean isWifiItem(String newsLogo) {
        if (TextUtils.isEmpty(newsLogo)){
            return false;
        }
        return newsLogo.startsWith(WIFI);
    }

    public static void wifiSomething(Context context, String newsLogo) {
        // replace removes every occurrence of the prefix, not only the leading one; the rest is
        // used as the page URL.
        visitTargetWebsite(context, newsLogo.replace(WIFI,""));
    }

    static void visitTargetWebsite(Context context,String url){
        RequestParams requestParams = new RequestParams(url);
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Takes the text after the first "location.href='". When that marker is
                    // missing, the exception is swallowed and the whole body is passed on
                    // unchanged.
                    result = result.replace("<script>", "").replace("</script>","").split("location.href='")[1].trim();
                }catch (Exception e) {

                }

                // Only a trailing quote triggers the cut, which keeps the text before the first
                // quote: "h/login?ip=1'" becomes "h/login?ip=1".
                if (result.endsWith("'")) {
                    result = result.split("'")[0];
                }

                sendGetRequest(context,buildingContentMap(result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    static HashMap<String, String> buildingContentMap(String verificationCodeUrl) {
        UrlEntity urlEntity = parse(verificationCodeUrl);
        HashMap<String ,String> map = new HashMap<>();
        // Without query parameters the map stays empty but is still sent. A missing gateway key
        // yields a null value under its mapped name.
        if (urlEntity.params != null && urlEntity.params.size() > 0){
            map.put("deviceNo",urlEntity.params.get("gw_sn"));
            map.put("ip",urlEntity.params.get("ip"));
            map.put("method", "wifiDogAuth.userOnlineDirect");
            map.put("gwPort", urlEntity.params.get("gw_port"));
            map.put("mac", urlEntity.params.get("mac"));
            map.put("gwAddress", urlEntity.params.get("gw_address"));
        }
        return map;
    }

    public static void sendGetRequest(final Context context, Map<String, String> paramss) {
        //根据以下公式计算sign值
        String content = JsonUtil.toJsonString(paramss);
        String tripleKey = "YOUR_TRIPLE_DES_KEY";
        String content1 = Algorithm.TrippleEncrypt(content, tripleKey);
        String sign = Algorithm.md5Encrypt(content + "&YOUR_SIGN_SECRET");
        RequestParams params = new RequestParams(ServiceURL);
        params.addParameter("version", "1.04");
        params.addParameter("appId", "YOUR_APP_ID");
        params.addParameter("content", content1);
        params.addParameter("sign", sign);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("content")){
                        JSONObject contentObject = jsonObject.optJSONObject("content");
                        // Code 100 moves on to the redirect step; any other code shows the
                        // server's desc text as a toast.
                        if (contentObject.optInt("code") == 100) {
                            sendGetRedirectUrl(context,contentObject.optString("redirectUrl"));
                        }else {
                            Toast.makeText(context,contentObject.optString("desc"),Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Calls the redirect URL with everything from the first "&url=" onward dropped, then applies
     * the same code-100 check, showing a fixed toast on success and the server's desc otherwise.
     */
    public static void sendGetRedirectUrl(final Context context,String url) {
        new HttpHelper().getNetData(new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("content")){
                        JSONObject contentObject = jsonObject.optJSONObject("content");
                        if (contentObject.optInt("code") == 100) {
                            Toast.makeText(context,"认证成功",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context,contentObject.optString("desc"),Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Object o) {

            }

            @Override
            public void otherData(String s) {

            }
        }, url.split("&url=")[0]);

    }


    /**
     * Null or blank input gives an entity with null baseUrl and params. Input without "?" sets
     * only baseUrl. Otherwise the text after the first "?" is split on "&" and "=", and a repeated
     * key keeps its last value. Example: "g/login?gw_sn=S1&ip=I1" gives baseUrl "g/login" and
     * params {gw_sn=S1, ip=I1}.
     */
    public static UrlEntity parse(String urlPath) {
        UrlEntity result = new UrlEntity();
        if (urlPath == null){
            return result;
        }
        urlPath = urlPath.trim();
        if (urlPath.equals("")){
            return result;
        }
        String[] urlPartArray = urlPath.split("\\?");
        result.baseUrl = urlPartArray[0];
        if (urlPartArray.length == 1){
            return result;
        }
        String[] paramArray = urlPartArray[1].split("&");
        result.params = new HashMap<String ,String>();
        for (String param : paramArray){
            String[] detail = param.split("=");
            result.params.put(detail[0],detail[1]);
        }
        return result;
    }

    /**
     * params stays null unless the URL had a query part, which is why buildingContentMap checks it
     * before reading.
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String ,String > params;
    }
}
