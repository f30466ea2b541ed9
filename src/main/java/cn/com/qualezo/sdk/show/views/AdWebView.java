/*
 * Hosts an ad creative in a WebView and links it to native code through two channels: an MRAID
 * bridge that gets screen size, position, state and viewability once a page finishes loading, and
 * a legacy object exposed to page scripts as mplussdk that forwards to an action handler sharing
 * the caller's dispatcher. Native data reaches page scripts through javascript: URLs built here
 * for device and ad details, blow events and injected code, with string values escaped for
 * single-quoted literals. Most MRAID work is gated by the mraidSupported flag, which callers set
 * through setIssupportMraid before loading. Window attach and detach drive the orientation
 * listener, while the resume, pause and release calls drive sensor registration.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;

import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.bridge.JsBridge;
import cn.com.qualezo.sdk.show.bridge.MraidBridge;
import cn.com.qualezo.sdk.show.bridge.MraidListener;
import cn.com.qualezo.sdk.show.bridge.ResultListener;
import cn.com.qualezo.sdk.show.listener.ShowListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.SensorHelper;
import cn.com.qualezo.sdk.show.render.MraidConstants.PlacementType;
import cn.com.qualezo.sdk.show.render.MraidConstants.SupportFeature;
import cn.com.qualezo.sdk.show.render.MraidConstants.ViewState;
import com.lanvezo.app.config.AppConstants;

public class AdWebView extends WebView {

    // mraid接口
    private MraidBridge mraidInterface;

    /**
     * Last known configuration orientation, seeded in the constructor; the orientation listener
     * compares against it so listeners hear only real changes, not every sensor angle tick.
     */
    private int orientation = -1;

    // mraid协议的事件分发处理器(其中包括旧版本js接口桥)
    private MraidActionHandler messageHandler;

    /**
     * Exposed to page scripts under the name mplussdk; it forwards calls to messageHandler and can
     * take an old-style listener through setAdWebOldSdkListener.
     */
    private JsBridge javascriptInterface;

    private String cUrl;

    private AdInfo adPod;

    private OnTouchListener touchListener;

    private PlacementType placementType = PlacementType.inline;

    // webview大小尺寸
    private String fixedWidth = null;
    /**
     * Together with fixedWidth these replace the full-screen default expand size in onPageFinished
     * only when all three are non-null; width and height must then parse as decimal integers for
     * Integer.valueOf.
     */
    private String fixedHeight = null;
    /**
     * Passed through as the allow-offscreen string; with no setSize call the widths stay null, so
     * onPageFinished uses its own "false" instead.
     */
    private String fixedFlag = "false";

    private DisplayMetrics displayMetrics;
    private ShowListener adWebLoadedListener;// 第一屏完成监听
    /**
     * Besides being notified, its presence makes onPageFinished report the MRAID state as expanded
     * rather than DEFAULT.
     */
    private ShowListener adOtherWebLoadedListener;// 广告完成监听
    private ResultListener adOrientationChangeListener;// 屏幕方向监听
    private OrientationEventListener orientationListener;// 屏幕方向监听

    /**
     * Gates the MRAID setup in onPageFinished, the position updates in onSizeChanged and
     * injectJavascript; false until setIssupportMraid(true).
     */
    private boolean mraidSupported = false;
    /**
     * Set by the first onPageFinished so the loaded listeners fire once; later page finishes, such
     * as redirects, do not fire them again unless setLoaded(false) resets it.
     */
    protected boolean loaded = false;
    /**
     * Guards against registering sensors twice or unregistering ones never registered.
     */
    private boolean sensorRegistered = false;
    private boolean transparent = true;

    protected int sdkVersion = 0;

    protected Context context;

    // js脚本模板，用于返回设备信息
    String deviceInfoScript = "javascript:if(typeof sdkDeviceInfo !='undefined')"
            + "sdkDeviceInfo.setSDKInfo({display:'android',sensor:1,sysV:'"
            + Build.VERSION.SDK_INT
            + "',sdkV:'3.0.1',"
            + "lbs:'%s',mpp:'%s',sdkParam:{sysV:'%s',sensor:1,sdkV:'%s',display:'android',lbs:{lat:'%s',lng:'%s',dst:'%s',},adInfo:{mid:'%s',cid:'%s',aid:'%s',at:'%s',mpp:'%s',guid:'%s',mpid:'%s'},deviceID:{ut:'%s',muid:'%s',imei:'%s',mac:'%s',aaid:'%s'},deviceInfo:{net:'%s',bn:'%s',mnc:'%s',mn:'%s',pad:'%s'}}});";

    /**
     * Settings are applied first, then messageHandler is created before JsBridge because the
     * bridge wraps it; clients are installed last so they see the bridges and display metrics
     * already set.
     */
    public AdWebView(Context context, MessageDispatcher dispatcherH) {
        super(context);
        this.context = context;
        // 配置webciew
        configureSettings();
        // 初始化桥
        this.mraidInterface = new MraidBridge(context, this);
        this.messageHandler = new MraidActionHandler(context, this, dispatcherH);
        this.javascriptInterface = new JsBridge(this.messageHandler, context);
        // 添加旧版本js桥接口
        addJavascriptInterface(this.javascriptInterface, "mplussdk");
        // 初始化其它属性
        this.displayMetrics = context.getResources().getDisplayMetrics();
        // Seeds the orientation cache so the first listener callback only notifies if the
        // orientation differs from the one at construction.
        this.orientation = context.getResources().getConfiguration().orientation;
        // 初始化mraid协议回调相关内容
        initClients();
    }

    /**
     * Idempotent through sensorRegistered, so resumeSensors can be called repeatedly without
     * stacking registrations.
     */
    private void registerSensor() {
        if (!this.sensorRegistered) {
            Logger.debug("webview registerSensor");
            SensorHelper.registerSensors(context, this);
            this.sensorRegistered = true;
        }
    }

    private void unregisterSensor() {
        if (this.sensorRegistered) {
            Logger.debug("webview unregisterSensor");
            SensorHelper.unregisterSensors(context, this);
            this.sensorRegistered = false;
        }
    }

    private void enableOrientationListener() {
        if (this.orientationListener == null) {
            // Created once and reused; later attaches only re-enable it.
            this.orientationListener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int orientation) {
                    int ori = AdWebView.this.context.getResources().getConfiguration().orientation;
                    // The angle argument is ignored; the configuration orientation is read
                    // instead, so only portrait and landscape switches count.
                    if (ori != AdWebView.this.orientation) {
                        // Locks on the anonymous listener, not on the view, so it only serialises
                        // this listener's own updates.
                        synchronized (this) {
                            AdWebView.this.orientation = ori;
                            notifyOrientationChanged(ori);
                        }
                    }
                }
            };
        }
        this.orientationListener.enable();
    }

    private void disableOrientationListener() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    /**
     * Receives the Configuration orientation value; with no listener set the change is dropped,
     * though the cache was already updated.
     */
    public void notifyOrientationChanged(int newConfig) {
        if (this.adOrientationChangeListener != null) {
            this.adOrientationChangeListener.onResult(newConfig);
        }
    }

    public void parseExpand(MessageDispatcher dispatcher) {
        // Parse variants pass true and resume variants pass false to sendParse, each with its own
        // action tag.
        MessageDispatcher.sendParse(dispatcher, true, "expandParse");
    }

    /**
     * 注入js代码
     *
     * @param js
     */
    public void injectJavascript(String js) {
        try {
            // Without MRAID support the script is dropped and only logged, so callers get no
            // signal that it did not run.
            if (mraidSupported) {
                loadUrl("javascript:" + js);
            } else {
                Logger.error("injectJavascript disabled, skipping");
            }
        } catch (Exception e) {
            Logger.error("injectJavascript - exception " + e.getMessage());
        }
    }

    /**
     * Values are only stored; they take effect at the next onPageFinished.
     */
    public void setSize(String width, String height, String allowOffScreen) {
        this.fixedWidth = width;
        this.fixedHeight = height;
        this.fixedFlag = allowOffScreen;
    }

    public boolean isTransparent() {
        return transparent;
    }

    // 初始化相应回调接口
    private void initClients() {
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                    final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                try {
                    // The prompt cannot be cancelled, so exactly one of the two buttons answers
                    // the callback; if the dialog cannot be shown the catch denies instead, and
                    // nothing is remembered because the third argument is false.
                    new AlertDialog.Builder(context).setMessage(origin + " 请求获取您的位置信息")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, true, false);
                                }
                            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            }).setCancelable(false).show();
                } catch (Exception e) {
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                // Shows the alert text as the dialog title with a single confirming button and no
                // cancel, so result.confirm is always reached; returning true stops the WebView
                // showing its own alert.
                AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(message).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // All MRAID properties are pushed before fireReadyEvent so the page sees a
                // complete state when it is told it is ready.
                if (mraidSupported) {
                    mraidInterface.setPlacementType(placementType);
                    mraidInterface.initSupports();
                    // 如果host处于非调试模式,则添加视频播放增强属性
                    if (AppConstants.AGENT_OPERN_TYPE != AppConstants.AGENT_OPERN_DEBUG
                            && mraidInterface.getFeatures().isSupported(
                                    SupportFeature.inlineVideo)) {
                        // Hardware acceleration needs an Activity window; other contexts only log.
                        if (context instanceof Activity) {
                            Window window = ((Activity) context).getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                        } else {
                            Logger.debug(
                                    "onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
                        }
                    }
                    // Stays an empty Rect with top 0 in debug mode or for a non-Activity context,
                    // so screenHeight is then the full display height.
                    Rect r = new Rect();
                    if (AppConstants.AGENT_OPERN_TYPE != AppConstants.AGENT_OPERN_DEBUG) {
                        if (context instanceof Activity) {
                            r = new Rect();
                            ((Activity) context).getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(r);
                        }
                    }

                    int screenWidth = displayMetrics.widthPixels;
                    // Subtracts the visible frame's top, typically the status bar; for example
                    // heightPixels 1920 with r.top 72 gives 1848.
                    int screenHeight = displayMetrics.heightPixels - r.top;
                    // A fixed size from setSize wins; otherwise the expand default is the computed
                    // screen size with offscreen disallowed.
                    if (fixedWidth != null && fixedHeight != null && fixedFlag != null) {
                        mraidInterface.setDefaultExpandProperties(
                                Integer.valueOf(fixedWidth).intValue(),
                                Integer.valueOf(fixedHeight).intValue(), fixedFlag);
                    } else {
                        mraidInterface.setDefaultExpandProperties(screenWidth, screenHeight,
                                "false");
                    }

                    // Screen and max size are both the status-bar-adjusted display size.
                    mraidInterface.setScreenSize(screenWidth, screenHeight);
                    mraidInterface.setMaxSize(screenWidth, screenHeight);

                    int width = getWidth();
                    int height = getHeight();
                    int[] l = {
                            0, 0
                    };
                    // Default and current position start equal, taken from the view's on-screen
                    // location and laid-out size at load time.
                    getLocationOnScreen(l);
                    int left = l[0];
                    int top = l[1];

                    mraidInterface.setDefaultPosition(left, top, width, height);

                    mraidInterface.setCurrentPosition(left, top, width, height);

                    // State depends only on whether a second loaded listener is set.
                    if (adOtherWebLoadedListener == null) {
                        mraidInterface.setState(ViewState.DEFAULT);
                    } else {
                        mraidInterface.setState(ViewState.expanded);
                    }
                    // Ready is fired before viewable is set and announced, keeping that order for
                    // page handlers.
                    mraidInterface.fireReadyEvent();
                    mraidInterface.setViewable(true);

                    mraidInterface.fireViewableChangeEvent(true);
                }
                // Runs whether or not MRAID is supported, so plain pages still notify both
                // listeners once.
                if (!loaded) {
                    if (adWebLoadedListener != null) {
                        adWebLoadedListener.onShow();
                    }

                    if (adOtherWebLoadedListener != null) {
                        adOtherWebLoadedListener.onShow();
                    }
                    loaded = true;
                }
                Logger.debug("webview onPageFinish");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("onPageStarted issupportMraid = " + mraidSupported);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String decodedUrl;
                try {
                    // If the URL cannot be decoded it is loaded as is inside this view.
                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    view.loadUrl(url);
                    return true;
                }

                try {
                    // A URL with no scheme makes getScheme return null, the comparison throws, and
                    // the empty catch falls through to loading it here.
                    Uri u = Uri.parse(url);
                    if (u.getScheme().equalsIgnoreCase("mailto")) {
                        // mailto and sms get the decoded string, while tel gets the parsed Uri.
                        CommonUtils.sendMail(context, decodedUrl);
                        return true;
                    } else if (u.getScheme().equalsIgnoreCase("sms")) {
                        CommonUtils.sendSms(context, decodedUrl);
                        return true;
                    } else if (u.getScheme().equalsIgnoreCase("tel")) {
                        CommonUtils.makeCall(context, u);
                        return true;
                    } else {
                        // Every path returns true, so the system never handles a navigation; http
                        // and other schemes are reloaded in this same view.
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {

                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void resumeExpand(MessageDispatcher dispatcher) {
        MessageDispatcher.sendParse(dispatcher, false, "expandResume");
    }

    public void fireBlowEvent(String type) {
        // The type is escaped before formatting so a quote in it cannot end the single-quoted
        // literal; the typeof guard makes it a no-op on pages without sdkDeviceInfo.
        this.loadUrl(String
                .format("javascript:if(typeof sdkDeviceInfo !='undefined'){"
                        + "sdkDeviceInfo.fireEvent('blow',{type:'blow',value:'%s'})}", escapeJs(type)));
    }

    /**
     * 转义字符串，使其可作为js单引号字符串字面量的内容
     */
    private static String escapeJs(String s) {
        // Null passes through as null, which String.format then prints as the text null.
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                // Backslash must come out first-class as an escape itself, otherwise an input
                // backslash would merge with the following escaped character.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Writes percent signs as hex escapes so no literal % reaches the javascript: URL
                // string.
                case '%': sb.append("\\x25"); break;
                // Angle brackets become hex escapes so the value cannot form markup such as a
                // closing script tag.
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                // Line and paragraph separators are escaped because older JavaScript treats them
                // as line terminators inside string literals.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    protected void configureSettings() {
        try {
            // Parses the legacy string SDK level; any failure anywhere in the block is only
            // printed, leaving remaining settings at their defaults.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
            WebSettings ws = this.getSettings();
            ws.setJavaScriptEnabled(true);// 支持js
            ws.setJavaScriptCanOpenWindowsAutomatically(true);// js可以打开窗口
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            ws.setDefaultTextEncodingName("utf-8");
            ws.setSupportZoom(false);
            // Wide viewport is enabled only from API level 19 upward.
            if (sdkVersion < 19) {
                ws.setUseWideViewPort(false);
            } else {
                ws.setUseWideViewPort(true);
            }
            ws.setLoadWithOverviewMode(true);
            setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            ws.setAllowFileAccess(true);// 设置允许访问文件数据
            ws.setAllowFileAccess(true);
            ws.setDomStorageEnabled(true);// 支持Dom Storage数据存储
            ws.setGeolocationEnabled(true);// 支持access定位
            ws.setDatabaseEnabled(true);// 开启本地DB
            setScrollbarFadingEnabled(true);
            ws.setPluginState(android.webkit.WebSettings.PluginState.ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeResize(MessageDispatcher dispatcher) {
        MessageDispatcher.sendParse(dispatcher, false, "resizeResume");
    }

    public void parseResize(MessageDispatcher dispatcher) {
        MessageDispatcher.sendParse(dispatcher, true, "resizeParse");
    }

    public void registerMraidDevice() {
        // Hands this view to SensorHelper so it can add sensor support to the page.
        SensorHelper.injectSensorSupport(this.context, this);
    }

    public void parsePlayVideo(MessageDispatcher dispatcher) {
        MessageDispatcher.sendParse(dispatcher, true, "playVideoParse");
    }

    /**
     * 注入设备信息
     */
    public synchronized void injectDeviceInfo() {
        try {
            // lat starts from Constants.offsetY and lng from Constants.offsetX, each replaced by
            // an ad field when that field is non-empty.
            String lat = String.valueOf(Constants.offsetY);
            String lng = String.valueOf(Constants.offsetX);
            if (!TextUtils.isEmpty(adPod.getClickUrl())) {
                lat = adPod.getClickUrl();
            }
            if (!TextUtils.isEmpty(adPod.getDownloadUrl())) {
                lng = adPod.getDownloadUrl();
            }
            String lbs = "lat=" + lat + "&lng=" + lng + "&dfn=" + adPod.getShareUrl();
            String mac = URLEncoder.encode(DeviceInfo2.getMacAddress2(context), "utf-8");
            String imei = URLEncoder.encode(DeviceInfo2.getImei(context), "utf-8");
            String andoridId = URLEncoder.encode(DeviceInfo2.getAndroidId(context), "utf-8");
            // Picks the id: mac when present, else imei; an empty imei then forces aaid even if
            // mac was present, e.g. mac set and imei empty gives aaid with the Android id.
            String idValue;
            String idType = "mac";
            if (TextUtils.isEmpty(mac)) {
                idType = "imei";
                idValue = imei;
            } else {
                idValue = mac;
            }
            if (TextUtils.isEmpty(imei)) {
                idType = "aaid";
                idValue = andoridId;
            }
            String net = URLEncoder.encode(DeviceInfo2.getNetworkType(context), "utf-8");
            String bn = URLEncoder.encode(Build.BRAND.replaceAll(" ", ""), "utf-8");
            String mnc = URLEncoder.encode(DeviceInfo2.getOperator(context), "utf-8");
            String mn = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "utf-8");
            // Values from the ad are escaped, while device values are only URL-encoded, which
            // leaves no quote, backslash or percent unencoded.
            String targetScript = String.format(deviceInfoScript, escapeJs(lbs),
                    escapeJs(adPod.getDeepLink()),
                    Build.VERSION.SDK_INT, "3.0.1", escapeJs(lat), escapeJs(lng),
                    escapeJs(adPod.getShareUrl()),
                    escapeJs(adPod.getReportUrl()), escapeJs(adPod.getCloseUrl()),
                    escapeJs(adPod.getBrandName()),
                    String.valueOf("0"), escapeJs(adPod.getDeepLink()),
                    escapeJs(adPod.getAdSlotId()),
                    String.valueOf("200"), idType, idValue, imei, mac, andoridId, net, bn, mnc, mn,
                    escapeJs(adPod.getPayload()));
            this.loadUrl(targetScript);
            Logger.debug("js=" + targetScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumePlayVideo(MessageDispatcher dispatcher) {
        MessageDispatcher.sendParse(dispatcher, false, "playVideoResume");
    }

    /**
     * Sensors are registered only here, not on window attach.
     */
    public void resumeSensors() {
        // 启动传感器
        registerSensor();
    }

    /**
     * Pause and release currently do the same thing.
     */
    public void pauseSensors() {
        // 注销传感器
        unregisterSensor();
    }

    public void releaseSensors() {
        // 注销传感器
        unregisterSensor();
    }

    public JsBridge getJavascriptInterface() {
        return this.javascriptInterface;
    }

    /**
     * Returns the last non-null listener given to setOnTouchListener.
     */
    public OnTouchListener getL() {
        return this.touchListener;
    }

    public MraidActionHandler getMessageHandler() {
        return this.messageHandler;
    }

    public MraidBridge getMraidInterface() {
        return this.mraidInterface;
    }

    public PlacementType getPlacementType() {
        return this.placementType;
    }

    public String getcUrl() {
        return this.cUrl;
    }

    public AdInfo getmAdPod() {
        return this.adPod;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Orientation tracking follows window attachment.
        enableOrientationListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach stops orientation tracking and sensors; reattaching restarts only orientation
        // tracking, sensors need resumeSensors.
        super.onDetachedFromWindow();
        disableOrientationListener();
        releaseSensors();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.debug("adwebview onsizeChanged new w,h=" + w + "," + h);
        // Position updates happen only for MRAID pages.
        if (this.mraidSupported) {
            int[] l = {
                    0, 0
            };
            getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            if (mraidInterface != null) {
                mraidInterface.setCurrentPosition(left, top, w, h);
            }

            // Size changes are reported to the page only while it is expanded or resized, not in
            // the default state.
            if (mraidInterface.getState() == ViewState.expanded
                    || mraidInterface.getState() == ViewState.resized) {
                Logger.debug("mraid.fireSizeChangeEvent wh=" + w + "," + h);
                mraidInterface.fireSizeChange(w, h);
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAdOrientationChangeListener(ResultListener adOrientationChangeListener) {
        this.adOrientationChangeListener = adOrientationChangeListener;
    }

    public void setAdOtherWebLoadedListener(ShowListener adOtherWebLoadedListener) {
        this.adOtherWebLoadedListener = adOtherWebLoadedListener;
    }

    public void setAdWebLoadedListener(ShowListener adWebLoadedListener) {
        this.adWebLoadedListener = adWebLoadedListener;
    }

    public void setAdWebOldSdkListener(MraidListener listener) {
        // 旧版本回调接口
        if (this.javascriptInterface != null) {
            this.javascriptInterface.setListener(listener);
        }
    }

    public void setIsTransparent(boolean isTransparent) {
        transparent = isTransparent;
    }

    public void setIssupportMraid(boolean issupportMraid) {
        this.mraidSupported = issupportMraid;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Clearing with null still reaches the view but keeps the cached listener returned by
        // getL.
        if (l != null) {
            this.touchListener = l;
        }
        super.setOnTouchListener(l);
    }

    public void setPlacementType(PlacementType placementType) {
        this.placementType = placementType;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public void setmAdPod(AdInfo adPod) {
        this.adPod = adPod;
    }
}
