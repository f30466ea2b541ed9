/*
 * Runs one ad slot: it fetches slot settings and ad data over HTTP, filters and prepares the
 * returned creatives, and reports progress to subclasses and to an optional state callback.
 * requestAd reuses slot settings from a static per-slot cache shared by every controller, posts
 * the ad request, cleans the ads through prepareAdList and applyAdData, then posts typeOne (ads
 * ready, adPod set to the first ad) or typeTwo (failure) to handler, which must be set before
 * requestAd runs. Track and parse-progress messages flow through messageHandler into
 * dispatchMessage. Clicks resolve a URL and action, open a browser, and queue a Click track on
 * success.
 */
package cn.com.qualezo.sdk.show.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.com.qualezo.sdk.d.request.AdRequest;
import cn.com.qualezo.sdk.cache.MaterialManager;
import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdFormat;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdParams;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.model.Setting2;
import cn.com.qualezo.sdk.model.TouchEvent;
import cn.com.qualezo.sdk.types.ClickType;
import cn.com.qualezo.sdk.types.NativeAdType;
import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.c.location.LbsManager;
import cn.com.qualezo.sdk.net.BackgroundHttp;
import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.DeviceUtils;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.network.PermissionChecker;
import cn.com.qualezo.sdk.parser.VastConverter;
import cn.com.qualezo.sdk.show.listener.AdStateCallback;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.message.MessageType;
import cn.com.qualezo.sdk.show.render.AdHtmlUtils;
import cn.com.qualezo.sdk.show.util.TickListener;
import cn.com.qualezo.sdk.show.util.TickThread;
import cn.com.qualezo.sdk.show.views.BaseAdView;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;
import cn.com.qualezo.sdk.track.TrackScheduler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAdController {
    /**
     * Guards slotCache, which is static and so shared by every controller instance.
     */
    protected final Object lock = new Object();
    /**
     * Set by start() and cleared by stop(); a second start() is ignored except for the "itst"
     * format.
     */
    protected boolean started = false;
    /**
     * Running balance of parse start (+1) and end (-1) messages; onParseEnd fires once it drops to
     * zero or below.
     */
    protected int parseCount = 0;
    /**
     * what-code posted to handler when ads are ready; in Parse messages +1 marks a start and -1 an
     * end.
     */
    protected final int typeOne = 1;
    /**
     * what-code posted to handler for every failure or no-ad outcome of requestAd.
     */
    protected final int typeTwo = 2;
    protected TickThread workerThread;
    protected TrackScheduler trackSender;
    protected Context appContext;
    protected MaterialManager materialParser;
    protected Handler handler;
    protected TickListener loader;
    protected String slotId;
    /**
     * Kept positive by setTimeout, which turns zero or negative input into defaultTimeout.
     */
    protected int timeout;
    protected int retryCount;
    protected final int defaultTimeout = 30;
    protected final int defaultInterval = 15;
    protected NativeAdType[] requestParams;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Slot settings keyed by slotId; an entry is refetched on the next request once its AdParams
     * reports ready.
     */
    protected static HashMap<String, AdParams> slotCache = new HashMap<String, AdParams>();
    protected AdParams adSlot = null;
    protected AdResponse adEntity = null;
    /**
     * First ad of the current response, and the fallback ad in sendTrack when no ad index
     * resolves.
     */
    protected AdInfo adPod = null;
    /**
     * Fallback item in sendTrack when no item index resolves; resetState leaves it untouched.
     */
    protected AdItem2 adMaterial = null;
    protected AdStateCallback listener;
    /**
     * When true, requestAd keeps screenWidth and screenHeight as they are instead of reading
     * display metrics.
     */
    protected boolean screenSizeSet = false;
    protected AdFormat adType;
    /**
     * Coordinates substituted into click URL macros and passed along with each tracker.
     */
    protected TouchEvent touchPoints = new TouchEvent();
    protected String extraParam = "";
    /**
     * Time in milliseconds of the latest dispatched Show track.
     */
    protected long showTime = 0;
    public static MplusBrowserView browserView;
    public MessageDispatcher messageHandler;
    protected String token;

    /**
     * Keeps the application context rather than the caller's, so later startActivity calls need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    protected BaseAdController(Context context, String slotId, AdFormat adType) {
        this.appContext = context.getApplicationContext();
        this.slotId = slotId;
        this.adType = adType;
        workerThread = new TickThread();
        trackSender = TrackScheduler.getInstance(context.getApplicationContext());
        materialParser = new MaterialManager(appContext);

        if (messageHandler == null) {
            messageHandler = new MessageDispatcher() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Every message reaching the dispatcher is routed into dispatchMessage after
                    // the base handling.
                    BaseAdController.this.dispatchMessage(msg);
                }
            };
        }
    }

    protected BaseAdController(Context context, String slotId, String token, AdFormat adType) {
        this.appContext = context.getApplicationContext();
        this.slotId = slotId;
        this.token = token;
        this.adType = adType;
        workerThread = new TickThread();
        trackSender = TrackScheduler.getInstance(context.getApplicationContext());
        materialParser = new MaterialManager(appContext);

        if (messageHandler == null) {
            messageHandler = new MessageDispatcher() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    BaseAdController.this.dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * msg.obj must hold the MessageType code as an Integer; Track messages carry the event in
     * what, ad index in arg1 and item index in arg2, while Parse messages carry +1 or -1 in what.
     */
    private void dispatchMessage(Message msg) {
        MessageType messageType = MessageType.fromCode((Integer) msg.obj);
        switch (messageType) {
            case Track:
                int what = msg.what;
                int adIndex = msg.arg1;
                int itemIndex = msg.arg2;

                if (what == TrackEvent.Show.getValue()) {
                    showTime = System.currentTimeMillis();
                }

                sendTrack(what, adIndex, itemIndex);
                break;

            case Parse:
                int action = msg.what;
                // Two starts followed by one end leave the count at 1, so onParseEnd waits for the
                // second end.
                if (action == typeOne) {
                    parseCount++;
                    if (parseCount > 0) {
                        onParseStart();
                    }
                } else if (action == -typeOne) {
                    parseCount--;
                    if (parseCount <= 0) {
                        onParseEnd();
                    }
                }

                break;
        }
    }

    protected abstract void onParseStart();

    protected abstract void onParseEnd();

    /**
     * Loads material for image, video, "ado" and "html" items, builds display data per type, and
     * drops items it cannot show; returns false when the item list is empty before or after
     * filtering. An exception ends the loop, leaving later items unprocessed but kept.
     */
    private boolean applyAdData(AdInfo adDetail) {
        Logger.debug("begin fillMaterial");

        if (StringUtil.isEmpty(adDetail.getItems()))
            return false;

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The full display size feeds the ratio below, e.g. 1080 by 1920 gives 0.5625.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        try {
            for (Iterator<AdItem2> iterator = adDetail.getItems().iterator(); iterator.hasNext(); ) {
                AdItem2 item = iterator.next();
                if (MaterialTypes.imageSuffixes.contains(item.getAdId())
                        || MaterialTypes.videoSuffixes.contains(item.getAdId())
                        || "ado".equalsIgnoreCase(item.getAdId())
                        || "html".equalsIgnoreCase(item.getAdId())) {
                    Setting2 materialModel = materialParser.loadMaterial(item.getMaterialUrl());
                    // an item whose material could not be loaded is kept, without a ratio
                    if (materialModel != null) {
                        // A loaded but disabled material removes the item and reports
                        // onMaterialError.
                        if (!materialModel.isEnabled()) {
                            Logger.error("material type is error");
                            if (listener != null) {
                                listener.onMaterialError();
                            }
                            iterator.remove();
                            continue;
                        }

                        // The description now holds the material name, which the image branch
                        // below turns into a file URL.
                        item.setDescription(materialModel.getName());
                        if (listener != null) {
                            listener.onMaterialLoaded();
                        }

                        item.setRatio(1.0 * screenWidth / (1.0 * screenHeight));
                    }
                }

                // Second pass by type; an "ado" item has no branch here, so it falls to the final
                // else and is removed.
                String type = item.getAdId();
                if (MaterialTypes.imageSuffixes.contains(type)) {
                    String asset = "file://" + item.getDescription();
                    int sdk = Build.VERSION.SDK_INT;
                    // older WebViews get a viewport with a fixed width
                    String data = sdk < Build.VERSION_CODES.KITKAT ?
                            String.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><head><meta charset='UTF-8'/><meta name=\"viewport\" content=\"width=%s,target-densitydpi=device-dpi,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"/><style type=\"text/css\">html,body{width:100%%;height:100%%}html{display:table}body{display:table-cell;vertical-align:middle;text-align:center}*{margin:0;padding:0}</style></head><body bgcolor='black'><img id='img' width='%s' height='%s' src=\"%s\"/><script language=\"javascript\">function resizeImg(w,h){var aImg=document.getElementsByTagName('img'); aImg[0].width=w; aImg[0].height=h;}</script></body></html>",
                                    item.getWidth(), item.getWidth(), item.getHeight(), asset) :
                            String.format(MaterialTypes.htmlTemplate, item.getWidth(), item.getHeight(), asset);

                    // The generated page is stored in the item's video URL field.
                    item.setVideoUrl(data);
                    // Images without a positive duration get 5.
                    if (item.getDuration() <= 0) {
                        item.setDuration(5);

                    }
                } else if ("html".equalsIgnoreCase(type)) {
                    String data = AdHtmlUtils.insertScriptBaseHref(appContext, item);
                    item.setVideoUrl(data);
                    // Markup that references mraid.js marks the item as preloaded.
                    if (data.contains("mraid.js")) {
                        item.setPreloaded(true);
                    }
                } else if ("txt".equalsIgnoreCase(type)) {
                    // Text items are only kept when they have a thumbnail.
                    if (StringUtil.isEmpty(item.getThumbnail())) {
                        iterator.remove();
                        continue;
                    }
                } else if ("rating".equalsIgnoreCase(type)) {
                    // rating items are kept as they are
                } else if (MaterialTypes.videoSuffixes.contains(type)) {
                    if (item.getDuration() <= 0) {
                        item.setDuration(5);
                    }
                } else {
                    // Any type not matched above is dropped.
                    Logger.error("material type is error");
                    iterator.remove();
                    continue;
                }

            }

        } catch (Exception e) {
            Logger.error(CommonUtils.concat(new Object[]{"Failed to get ad material, err = ", e.toString()}));
        } finally {
            Logger.debug("fill onGetImgMaterial");
        }

        if (StringUtil.isEmpty(adDetail.getItems()))
            return false;

        return true;
    }

    private void resetState() {
        adSlot = null;
        adEntity = null;
        adPod = null;
    }

    /**
     * Builds the init body, posts it to the init endpoint with token and multi_adv=1, and parses
     * the JSON into AdParams. Returns null for an empty body, for an empty reply (after calling
     * onNoAd), or on any exception.
     */
    private AdParams fetchInitEntity() {
        try {
            String initUrlStr = AdRequest.buildUrl(appContext, slotId);
            if (StringUtil.isEmpty(initUrlStr)) {
                Logger.error("设置初始化参数出错");
                return null;
            }

            String ret = BackgroundHttp.postSafely(Constants.adHost + "/advertising/init?token=" + token + "&multi_adv=1", initUrlStr);
            Log.e("videoviewshell", "init data:" + ret);

            if (StringUtil.isEmpty(ret)) {

                if (listener != null) {
                    listener.onNoAd();
                }

                Logger.error("初始化Server返回内容为空");
                return null;
            }

            return VastConverter.parseJsonResponse(ret);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns true when there is no response or no ad list, since nothing needs filtering; returns
     * false only when filtering removed every ad. Each kept ad gets the slot id and device info
     * attached.
     */
    private boolean prepareAdList() {
        if (adEntity != null && !StringUtil.isEmpty(adEntity.getAds())) {

            for (Iterator<AdInfo> iterator = adEntity.getAds().iterator(); iterator.hasNext(); ) {
                AdInfo adDetail = iterator.next();
                boolean isValid = true;

                // Ads with no source, or the source value "unkown" in any case, are removed.
                if (StringUtil.isEmpty(adDetail.getSource()) ||
                        adDetail.getSource().equalsIgnoreCase("unkown")) {
                    isValid = false;

                } else {

                    adDetail.setBrandName(slotId);
                    adDetail.setPayload(DeviceInfo2.getDeviceInfo(appContext));

                    // A creative id of "1" marks the slot settings ready, so the next requestAd
                    // drops the cached entry and fetches init again.
                    if (adDetail.getCreativeId() != null && adDetail.getCreativeId().equalsIgnoreCase("1")) {
                        adSlot.setReady(true);
                    }
                    if (!applyAdData(adDetail)) {
                        isValid = false;
                    }
                }

                if (!isValid) {
                    iterator.remove();
                }
            }

            if (adEntity != null && StringUtil.isEmpty(adEntity.getAds())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shuts down and drops the worker thread, clears response state and allows start() to run its
     * first-call path again.
     */
    public void stop() {
        if (started) {
            Logger.debug("baseController stop");
            if (workerThread != null) {
                workerThread.shutdown();
            }
            workerThread = null;
            resetState();
            started = false;
        } else {
            Logger.debug("Adview cannot stop,it is already stop");
        }
    }

    /**
     * Resolves the ad and item by position, falling back to adPod and adMaterial, and sends only
     * when an ad is found and either an item is found or itemIndex is exactly -1. Example:
     * trackType Show, adIndex 0, itemIndex -1 sends for ads[0] with adMaterial as the item, even
     * if that is null.
     */
    protected void sendTrack(int trackType, int adIndex, int itemIndex) {
        if (adEntity == null || trackType <= 0) {
            return;
        }
        if (StringUtil.isEmpty(adEntity.getAds())) {
            return;
        }

        AdInfo detail = adIndex >= 0 ? adEntity.getAds().get(adIndex) : null;
        if (detail == null) {
            detail = adPod;
        }
        AdItem2 detailItem = null;
        if (itemIndex >= 0) {
            if (detail != null && !StringUtil.isEmpty(detail.getItems())) {
                detailItem = detail.getItems().get(itemIndex);
            }
        }
        if (detailItem == null) {
            detailItem = adMaterial;
        }
        if (detail != null && (detailItem != null || itemIndex == -1)) {
            // The log shows a one-based position, so adIndex 0 prints as the first ad.
            Logger.debug("第 " + (adIndex + 1) + " 条广告 SendTrack type==" + trackType);
            trackSender.sendTrack(appContext, trackType, detail, detailItem, touchPoints);
        }

    }

    public void setStateCallback(AdStateCallback listener) {
        this.listener = listener;
    }

    /**
     * Copies only non-null fields, so the view keeps its previous value for any field that is null
     * here.
     */
    protected void applyAdData(BaseAdView view) {
        if (adEntity != null) {
            view.setmAdEntity(adEntity);
        }

        if (adPod != null) {
            view.setmAdPod(adPod);
        }

        if (adMaterial != null) {
            view.setmAdMaterial(adMaterial);
        }
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * Opens the resolved URL by action type and returns whether it opened; nothing happens for an
     * empty URL. On success a Click track is queued with the ad's and item's positions in the
     * current response.
     */
    protected boolean handleClick(AdInfo adDetail, AdItem2 adItem2) {
        String clickUrl = getClickUrl(adDetail, adItem2);
        ClickType actionType = getActionType(adDetail, adItem2);

        boolean success = false;
        if (!StringUtil.isEmpty(clickUrl) && appContext != null) {
            // Any action type other than these four leaves success false.
            switch (actionType) {
                case LandingPage:
                case Download:
                    success = openBrowserView(clickUrl, adItem2.isPlayable());
                    break;

                case JumpToApp:
                case SystemBrowser:
                    success = openSystemBrowser(clickUrl);
                    break;
            }

            if (success && adEntity != null) {
                List<AdInfo> adInfoList = adEntity.getAds();
                if (!StringUtil.isEmpty(adInfoList)) {
                    // indexOf gives -1 for an ad not in the list, which sendTrack then replaces
                    // with adPod.
                    int adIndex = adInfoList.indexOf(adDetail);
                    int itemIndex = adDetail.getItems().indexOf(adItem2);
                    MessageDispatcher.sendTrack(messageHandler, TrackEvent.Click.getValue(), adIndex, itemIndex);
                }
            }
        }

        return success;
    }

    /**
     * Hands adPod and the message handler to the browser activity through static setters before
     * launching it, so landing events can be tracked. Returns false if the launch throws.
     */
    protected boolean openBrowserView(String url, boolean playable) {
        try {
            if (adEntity != null) {
                MplusBrowserView.setAdPod(adPod);
            }

            if (messageHandler != null) {
                MplusBrowserView.setLandingTracker(messageHandler);
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("browserurl", url);
            bundle.putBoolean("istransparent", playable);
            intent.putExtras(bundle);
            intent.setClass(appContext, MplusBrowserView.class);
            appContext.startActivity(intent);

            return true;
        } catch (Exception e) {
            Logger.error("openUrlByMplusBrowserView is error ：" + e.getMessage());
        }

        return false;
    }

    /**
     * Takes the item's value first, then the ad's type, and defaults to LandingPage when both
     * lookups give null.
     */
    protected ClickType getActionType(AdInfo adDetail, AdItem2 adItem2) {
        ClickType actionType = null;
        if (adItem2 != null) {
            actionType = ClickType.fromValue(adItem2.getFileSize());
        }
        if (actionType == null && adDetail != null) {
            actionType = ClickType.fromValue(adDetail.getType());
        }
        if (actionType == null) {
            actionType = ClickType.LandingPage;
        }

        return actionType;
    }

    public void setTimeout(int timeout) {
        // E.g. setTimeout(0) stores 30, setTimeout(10) stores 10.
        this.timeout = timeout <= 0 ? defaultTimeout : timeout;
    }

    /**
     * Lets the system pick the handler for the URI with ACTION_VIEW; returns false when
     * startActivity throws, such as when no app can handle it.
     */
    protected boolean openSystemBrowser(String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri2 = Uri.parse(uri);
            intent.setData(uri2);
            appContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("openUrlBySystem is error ：" + e.getMessage());
        }

        return false;
    }

    /**
     * Prefers the item's deep link, then the ad's title, then applies touch macros; an empty
     * result stays empty.
     */
    protected String getClickUrl(AdInfo adDetail, AdItem2 adItem2) {
        String clickUrl = adItem2 != null ? adItem2.getDeepLink() : "";
        if (StringUtil.isEmpty(clickUrl) && adDetail != null) {
            clickUrl = adDetail.getTitle();
        }

        String url = replaceTouchMacros(clickUrl);
        return url;
    }

    /**
     * E.g. "x=$(TOUCH_START_X)" with a start x of 120 becomes "x=120"; each macro is replaced at
     * every occurrence.
     */
    protected String replaceTouchMacros(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }

        String newUrl = url.replace("$(TOUCH_START_X)", String.valueOf(touchPoints.getStartX()))
                .replace("$(TOUCH_START_Y)", String.valueOf(touchPoints.getStartY()))
                .replace("$(TOUCH_END_X)", String.valueOf(touchPoints.getEndX()))
                .replace("$(TOUCH_END_Y)", String.valueOf(touchPoints.getEndY()));

        return newUrl;
    }

    public void setRetryCount(int count) {
        // Zero or negative counts become 3.
        this.retryCount = count <= 0 ? 3 : count;
    }

    /**
     * On the first call it clears pending messages, ticks or starts the worker, starts location
     * services when enabled and permitted, and records the WebView user agent. While started, only
     * the "itst" format may trigger a fresh request.
     */
    public void start() {
        if (!started) {
            started = true;
            // Drops any tracks or parse messages still queued from an earlier run.
            messageHandler.removeCallbacksAndMessages(null);

            if (workerThread != null) {
                // A thread that is alive or not running is reset and asked to tick at once;
                // otherwise it is started.
                if (workerThread.isAlive() || !workerThread.isRunning()) {
                    resetState();
                    workerThread.tickNow();

                } else {
                    workerThread.start();
                }
            }

            if (DeviceUtils.isLocationEnabled() &&
                    PermissionChecker.hasLocationPermission(appContext) &&
                    !LbsManager.started) {
                LbsManager.getInstance(appContext);
            }

            // The WebView exists only to read its default user agent and is destroyed straight
            // after.
            WebView web = new WebView(appContext);
            DeviceInfo2.setUserAgent(web.getSettings().getUserAgentString());
            web.destroy();

        } else {

            if (adType.getCode().equals("itst")) {

                // A restart needs a live worker; otherwise the call does nothing.
                if (workerThread == null || !workerThread.isAlive()) {
                    return;
                }

                resetState();
                workerThread.tickNow();
            } else {
                Logger.error("adview is already start!");
            }
        }
    }

    /**
     * Gets slot settings, requests ads, filters them and posts typeOne with adPod set to the first
     * ad, or typeTwo on an empty request body, no ads, everything filtered out, or any exception.
     * listener hears onNoAd or onAdReceived along the way.
     */
    protected void requestAd() {
        try {
            // Without settings it reads the shared cache first and calls init only on a miss;
            // settings marked ready are evicted and fetched again.
            if (adSlot == null) {
                synchronized (lock) {
                    adSlot = slotCache.get(slotId);
                }

                if (adSlot == null) {
                    adSlot = fetchInitEntity();
                }

            } else if (adSlot.isReady()) {
                synchronized (lock) {
                    slotCache.remove(slotId);
                }

                adSlot = fetchInitEntity();
            }

            if (adSlot == null) {
                // Thrown so the catch below posts typeTwo.
                throw new Exception("No ads meet the needs of targeting condition");
            }

            synchronized (lock) {
                // Stored even when just read from the cache, so other controllers of this slot
                // reuse it.
                slotCache.put(slotId, adSlot);
            }

            AdHtmlUtils.preloadMraid(appContext, adSlot);
            if (!screenSizeSet) {
                DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }

            String url = AdRequest.buildAdUrl(appContext, adType, adSlot.getSlotId(), screenWidth, screenHeight, extraParam, timeout, retryCount, requestParams);
            if (StringUtil.isEmpty(url)) {
                Logger.error("设置请求广告参数出错");
                handler.sendEmptyMessage(typeTwo);
                return;
            }
            // The slot's app id is sent as rqsturl alongside the token.
            String ret = BackgroundHttp.postSafely(Constants.adHost + "/advertising/request_ad?token=" + token + "&multi_adv=1&rqsturl=" + adSlot.getAppId(), url);

            System.out.println("AdSdk requestad data: " + ret);
            adEntity = VastConverter.parseAdData(ret);
            if (adEntity == null || StringUtil.isEmpty(adEntity.getAds())) {

                if (listener != null) {
                    listener.onNoAd();
                }

                handler.sendEmptyMessage(typeTwo);
                return;
            }

            if (listener != null) {
                listener.onAdReceived();
            }

            boolean ready = prepareAdList();
            if (!ready) {
                handler.sendEmptyMessage(typeTwo);

            } else if (adEntity != null && !StringUtil.isEmpty(adEntity.getAds())) {
                // adPod is chosen only after filtering, so it is always a kept ad.
                adPod = adEntity.getAds().get(0);
                Message msg = handler.obtainMessage();
                msg.what = typeOne;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            // Cleared so later tracks and views do not use a half-processed response.
            adEntity = null;
            if (handler != null) {
                handler.sendEmptyMessage(typeTwo);
            }
        }
    }

}
