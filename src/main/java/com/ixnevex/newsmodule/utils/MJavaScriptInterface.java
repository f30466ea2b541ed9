/*
 * Exposes methods to JavaScript in a WebBrowser page. Through them the page can get a request
 * signature and device, user and location data, and can trigger native actions: closing the page,
 * sharing, QR scanning, opening a catalog screen, logging out, returning a result to the calling
 * activity and editing extra request headers. Each method that hands out data first checks
 * isOwnPage and answers empty otherwise. Bridge calls arrive off the main thread, so work on views
 * or activities is posted to the browser's queue. Answers that can't return synchronously come
 * back through a javascript: URL calling qrcodeCallBack or locationCallBack.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.pelrelia.app.user.utils.NetWorkUtil;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.model.R;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.ixnevex.reslib.util.JiNanTenant;
import com.youzan.androidsdk.YouzanSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context and browser given at construction. Methods that start activities or show
 * popups find the host activity from mContext through ViewUtils.searchTintContextHostActivity.
 * Scan results arrive through the IActivityOnResult4Js callback.
 */
public class MJavaScriptInterface implements WebBrowser.IActivityOnResult4Js {
    /**
     * Request code 0x14 (20) for the QR scanner activity, which onActivityResult checks to pick
     * out the scan's result.
     */
    final int Qrcode = 0x14;
    Context mContext;
    WebBrowser webBrowser;

    public MJavaScriptInterface(Context context, WebBrowser browser) {
        super();
        this.mContext = context;
        this.webBrowser = browser;
    }

    /**
     * Whether the page the browser shows comes from one of the app's own hosts: the API server
     * (DataInvokeUtil.ServerURL) and the hosts of the server config (cms, cms_api, vms, spider,
     * morefun2). Only such a page gets a signature with the app's secret or the user's, device's
     * and location data; a page from elsewhere (a link followed out of the app's page) gets an
     * empty answer. Bridge calls come on the JavaBridge thread, so the browser is read on the main
     * thread.
     */
    protected boolean isOwnPage() {
        // The check is wrapped in a FutureTask so it can run on the main thread while the calling
        // bridge thread blocks on get().
        FutureTask<Boolean> check = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = webBrowser.getUrl();
                String host = url == null ? null : Uri.parse(url).getHost();
                AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext);
                for (String own : new String[]{DataInvokeUtil.ServerURL, config.cms, config.cms_api, config.vms, config.spider, config.morefun2}) {
                    // A null page host never matches. A config entry with no scheme parses to a
                    // null host and so matches nothing.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // On the main thread the task has to run inline, because posting it and then blocking on
        // get() would wait for a message the blocked thread can never handle.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            check.run();
        } else {
            new Handler(Looper.getMainLooper()).post(check);
        }
        try {
            // Blocks until the posted check has run. Interruption or an exception thrown inside
            // the check gives false, so the page counts as foreign.
            return check.get();
        } catch (Exception e) {
            return false;
        }
    }

    @JavascriptInterface
    public void morefunObjcClosePage() {
        // Only a WebViewPageActivity host is closed; in any other context the call does nothing.
        // backClicked is posted because the bridge thread must not touch views.
        if (mContext instanceof WebViewPageActivity) {
            final WebViewPageActivity activity = (WebViewPageActivity) mContext;
            webBrowser.post(new Runnable() {
                @Override
                public void run() {
                    activity.backClicked();
                }
            });
        }
    }

    /**
     * Signs the page's parameters. Each key of the JSON object goes into an insertion-ordered map
     * as a string. The map goes through StringSort.getMapSortKeyAndValue, then "&" and the morefun
     * secret are appended, and the uppercased MD5 of the result is returned. Invalid JSON or any
     * other failure returns "".
     */
    @JavascriptInterface
    public String mfsign(String jsonParam) {
        if (!isOwnPage()) return "";
        try {
            JSONObject mfJson = new JSONObject(jsonParam);

            @SuppressWarnings("unchecked")
            Iterator<String> mfJsonIt = mfJson.keys();
            Map<String, String> mfMap = new LinkedHashMap<>();
            while (mfJsonIt.hasNext()) {
                String key = mfJsonIt.next();
                // optString turns non-string values into text, so 5 becomes "5" and a nested
                // object becomes its JSON text. The page has to build its own string from the same
                // text forms.
                String value = mfJson.optString(key);
                mfMap.put(key, value);
            }

            // Drops any mfSign entry, so an object that already carries its signature signs to the
            // same value as the unsigned object.
            if (mfMap.containsKey("mfSign")) {
                mfMap.remove("mfSign");
            }

            String sort = StringSort.getMapSortKeyAndValue(mfMap);
            String sign = StringSort.MD5Convert(sort + "&" + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret).toUpperCase();
            return sign;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Answers {"deviceInfo":{...}}, where deviceModel is the fixed "android" and deviceType
     * carries the device model. The inner object is attached only after every field is set, so an
     * exception leaves the page with "{}" rather than partial fields.
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        if (!isOwnPage()) return "";
        JSONObject json = new JSONObject();
        try {
            DeviceInfo.Device4SeverInfo deviceInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();

            JSONObject info = new JSONObject();
            info.put("deviceModel", "android");
            info.put("deviceType", deviceInfo.device_model);
            info.put("deviceVersion", deviceInfo.system_version);
            info.put("deviceId", deviceInfo.device_flag);
            info.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            info.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            info.put("networkType", NetWorkUtil.getProvider(mContext));

            json.put("deviceInfo", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + json;
    }

    /**
     * Combines the same device block as getDeviceInfo with the current location, the tenant ID
     * and, when logged in, the stored user info. A logged-out user gets the answer without
     * userInfo. If autoLogin is also true, the browser is then sent to its current URL with the
     * noLogin parameter set to "true" through its client's shouldOverrideUrlLoading.
     */
    @JavascriptInterface
    public String morefunObjcGetUserInfo(boolean autoLogin) {
        if (!isOwnPage()) return "";
        boolean isLogin = UserInfo.isLogin(mContext);
        DeviceInfo.Device4SeverInfo deviceInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();

        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject keyValue = new JSONObject();
            keyValue.put("deviceModel", "android");
            keyValue.put("deviceType", deviceInfo.device_model);
            keyValue.put("deviceVersion", deviceInfo.system_version);
            keyValue.put("deviceId", deviceInfo.device_flag);
            keyValue.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            keyValue.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            keyValue.put("networkType", NetWorkUtil.getProvider(mContext));
            jsonObject.put("deviceInfo", keyValue);

            JSONObject locationValue = new JSONObject();
            locationValue.put("latitude", AppFactoryGlobalConfig.latitude);
            locationValue.put("longtitude", AppFactoryGlobalConfig.longitude);
            // Latitude and longitude are sent as stored, even when empty. locationName falls back
            // to the web_location_notice text when no address is known.
            if (AppFactoryGlobalConfig.locationAddress == null || TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.address)) {
                locationValue.put("locationName", mContext.getString(R.string.web_location_notice));
            } else {
                locationValue.put("locationName", AppFactoryGlobalConfig.locationAddress.address);
            }
            jsonObject.put("userLocation", locationValue);


            jsonObject.put("tenantID", mContext.getString(R.string.tenantid));


            if (isLogin) {
                jsonObject.put("userInfo", getUserInfo(mContext));
            } else if (autoLogin) {
                // Posted because getUrl and loading a URL must happen on the UI thread. The JSON
                // answer is returned before this redirect runs.
                webBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = webBrowser.getUrl();
                        Map<String, String> params = new HashMap<>();
                        params.put(mContext.getResources().getString(R.string.noLogin), "true");
                        String loadUrl = WebUrlContractParam.getAddParameterContract(mContext, url, params);
                        webBrowser.getWebBrowserClient().shouldOverrideUrlLoading(webBrowser, loadUrl);
                    }
                });
            }
            Log.w("WTF", "INFO_JSON：" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            // Any exception gives "" instead of partly built JSON.
            return "";
        }
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String morefunObjcGetUserInfo() {
        // Calls the flagged variant with false, so this form never triggers the noLogin redirect.
        return morefunObjcGetUserInfo(false);
    }

    @JavascriptInterface
    public String getUserInfo() throws JSONException {
        if (!isOwnPage()) return "";
        return "" + getUserInfo(mContext);
    }

    /**
     * Serializes the stored UserInfo with fastjson and reparses it as an org.json object, so it
     * can be nested in the answers of getUserInfo() and morefunObjcGetUserInfo. Its keys follow
     * fastjson's naming of UserInfo's properties.
     */
    protected JSONObject getUserInfo(Context context) throws JSONException {
        String data = JSON.toJSONString(UserInfo.getUserInfo(context));
        JSONObject userInfo = new JSONObject(data);

        return userInfo;
    }

    @JavascriptInterface
    public void share(final String title, final String description, final String shareLogoUrl, final String shareLinkUrl) {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                ArticleItem article = new ArticleItem();
                article.setTitle(title);
                article.setSummary(description);
                article.setLogo(shareLogoUrl);
                article.setUrl(shareLinkUrl);
                ShareGridPopUtils.show(mContext, article, new CatalogItem(), false, false, ViewUtils.searchTintContextHostActivity(mContext).getWindow().getDecorView());
            }
        });
    }

    @JavascriptInterface
    public void qrcode() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intents = new Intent();
                intents.setClassName(mContext, "com.ixnevex.cloud.qrcodescan.MipcaActivityCapture");
                ViewUtils.searchTintContextHostActivity(mContext).startActivityForResult(intents, Qrcode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled scan, another request code or missing data produces no JavaScript call at
        // all.
        if (resultCode == Activity.RESULT_OK
                && requestCode == Qrcode && data != null) {
            // A missing extra becomes the text "null" through the "" + result concatenation.
            String result = data.getStringExtra("android.intent.action.ATTACH_DATA");
            // the scanned text is passed as a quoted JS string literal
            webBrowser.loadUrl("javascript:qrcodeCallBack(" + JSONObject.quote("" + result) + ")");
        }
    }

    @JavascriptInterface
    public void openNavigate(String name, String catid, boolean showSecondTab) {
        Intent intent = new Intent();
        CatalogItem item = new CatalogItem();
        item.setCatid(catid);
        item.setCatname(name);

        Navigate navigate = new Navigate();
        navigate.sname = name;
        navigate.name = name;
        navigate.id = catid;

        item.setNavigate(navigate);

        intent.putExtra("showSecondTag", showSecondTab);
        intent.putExtra("title", name);
        intent.putExtra("catalogs", item);
        intent.setClass(mContext, NavigateActivity.class);
        ViewUtils.searchTintContextHostActivity(mContext).startActivity(intent);
    }

    @JavascriptInterface
    public void getLocation() {
        if (!isOwnPage()) return;
        // A new fix is requested only when latitude, longitude or address is missing. Otherwise
        // the cached values go straight to the page.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.latitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || AppFactoryGlobalConfig.locationAddress == null) {

            final BaiduLocationUtils baiduLocationUtils = new BaiduLocationUtils();
            baiduLocationUtils.start(mContext, new BaiduLocationUtils.BaiduLocationListener() {
                @Override
                public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel baiduNode) {
                    // The locator is disposed after its first answer, so each request gives at
                    // most one callback.
                    baiduLocationUtils.dispose();
                    // If the browser is no longer shown, the fix is dropped without being stored
                    // and the page gets no callback.
                    if (!webBrowser.isShown()) {
                        return;
                    }

                    // Stored in the global config, where later getLocation and
                    // morefunObjcGetUserInfo calls reuse it instead of locating again.
                    AppFactoryGlobalConfig.locationAddress = baiduNode.address;
                    AppFactoryGlobalConfig.latitude = baiduNode.latitude;
                    AppFactoryGlobalConfig.longitude = baiduNode.longitude;
                    callResultLocation();
                }


                @Override
                public void getLocationFailed() {
                    baiduLocationUtils.dispose();
                    if (!webBrowser.isShown()) {
                        return;
                    }
                    webBrowser.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure reports an empty string to locationCallBack, letting the
                            // page tell it apart from a JSON answer.
                            webBrowser.loadUrl("javascript:locationCallBack('')");
                        }
                    });
                }
            });
        } else callResultLocation();
    }

    /**
     * Builds {"userLocation":{...}} with the same fallback name as morefunObjcGetUserInfo. It
     * passes the JSON text to the page's locationCallBack inside single quotes, so the page
     * receives a string to parse. Everything runs on the browser's queue.
     */
    protected void callResultLocation() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();

                try {
                    JSONObject locationValue = new JSONObject();
                    locationValue.put("latitude", AppFactoryGlobalConfig.latitude);
                    locationValue.put("longtitude", AppFactoryGlobalConfig.longitude);
                    if (AppFactoryGlobalConfig.locationAddress == null || TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.address)) {
                        locationValue.put("locationName", mContext.getString(R.string.web_location_notice));
                    } else {
                        locationValue.put("locationName", AppFactoryGlobalConfig.locationAddress.address);
                    }

                    jsonObject.put("userLocation", locationValue);
                    webBrowser.loadUrl("javascript:locationCallBack('" + jsonObject.toString() + "')");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @JavascriptInterface
    public void loginOut() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(mContext), null);
                UserInfo.loginOut(mContext);
                WebBrowserCookie.clearCookie(mContext);
                ToolBarIconUtilsKt.noLoginUI();
                SDKUserTransfer.mofunLoginOut();
                YouzanSDK.userLogout(mContext);

                if (JiNanTenant.isJiNanQunCheng(mContext)) {
                    JiNanLiveSDKRefelect.signOut();
                }
                // After the sessions are cleared, an empty UserInfo is broadcast as the login
                // status and a LoginEvent is posted, so listeners see the logged-out state. The
                // home activity then starts with CLEAR_TOP.
                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), mContext, true);
                EventBus.getDefault().post(new LoginEvent());
                Intent intent = HomePageEntrance.getHomeActivity(mContext);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ViewUtils.searchTintContextHostActivity(mContext).startActivity(intent);
            }
        });

    }


    @JavascriptInterface
    public void h5AuthAppfactory(final String args) {
        Log.w("FUCK", "" + args);
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("android.intent.action.ATTACH_DATA", "" + args);
                try {
                    Activity activity = ViewUtils.searchTintContextHostActivity(webBrowser.getContext());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @JavascriptInterface
    public void addRequestHeader(String args) {
        try {
            JSONObject jsonArg = new JSONObject(args);
            @SuppressWarnings("unchecked")
            Iterator<String> keys = jsonArg.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonArg.optString(key);
                webBrowser.header.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void clearHeader() {
        // Removes every extra header, including those from earlier addRequestHeader calls.
        webBrowser.header.clear();
    }
}
