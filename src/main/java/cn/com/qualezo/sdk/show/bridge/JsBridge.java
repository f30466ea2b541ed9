/*
 * Exposes methods for a WebView's JavaScript to call, turning each call into either a direct
 * MraidListener callback or an android.os.Message with a Bundle posted to the Handler given at
 * construction. JSON arguments are parsed with org.json, and their fields are copied as strings
 * into Bundles under key names from MraidBridge. Failures in the handler-bound paths are reported
 * as message 1010 carrying "error.Message" and "error.Action". Expand, orientation and resize JSON
 * strings are kept as shared fields, each with its own lock object. expand reads the stored expand
 * and orientation strings and resize reads the stored resize string, so those must be stored
 * before the calls for their values to apply.
 */
package cn.com.qualezo.sdk.show.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.render.DeviceActions;
import cn.com.qualezo.sdk.show.render.HttpDownloader;
import cn.com.qualezo.sdk.show.render.MraidConstants;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges script calls to native code; the listener-forwarding methods do no parsing beyond
 * optional URL decoding, while the handler-bound methods build Bundles and post numbered messages.
 */
public final class JsBridge {

    private Context                    context;
    /**
     * Every message is obtained from and sent through this handler, so it is processed on the
     * handler's Looper thread rather than on the background thread WebView uses to invoke
     * JavascriptInterface methods.
     */
    private Handler                    handler;

    public JsBridge(Handler handler, Context context){
        this.handler = handler;
        this.context = context;
    }
    
    ////////////////mraid bridge////////
    
    private MraidListener listener;

    /**
     * Raw JSON as last passed to setOrientationProperties; it stays null until then, and expand
     * merges orientation keys only when it is non-null.
     */
    private String orientationProperties = null;

    /**
     * expand takes this lock while already holding expandLock; keeping that order everywhere
     * avoids the two locks being taken in opposite orders.
     */
    private final Object orientationLock = new Object();

    /**
     * Raw JSON from setExpandProperties; null or empty makes buildExpandBundle fall back to
     * full-display size.
     */
    private String expandProperties = null;

    private final Object expandLock = new Object();

    /**
     * Read by resize under resizeLock; null or empty makes resize report "Resize parameters not
     * set" instead of sending message 1000.
     */
    private String resizeProperties = null;

    private final Object resizeLock = new Object();

    /**
     * Copies only allowOrientationChange and forceOrientation, each as "" when absent; a string
     * that is not a JSON object throws JSONException, which setOrientationProperties turns into
     * error 1010.
     */
    private Bundle buildOrientationBundle(String json) throws JSONException {
        Bundle b = new Bundle();
        JSONObject o = new JSONObject(json);
        String key = MraidBridge.orientationPropertyName(MraidConstants.OrientationProperty.allowOrientationChange);
        b.putString(key, getStringOrEmpty(o, key));
        key = MraidBridge.orientationPropertyName(MraidConstants.OrientationProperty.forceOrientation);
        b.putString(key, getStringOrEmpty(o, key));
        return b;
    }

    /**
     * A non-null object yields all five calendar keys, with any that are missing set to ""; null
     * yields an empty Bundle.
     */
    private Bundle buildCalendarBundle(JSONObject parameters) {
        Bundle b = new Bundle();
        if (parameters != null) {
            String key = MraidBridge.calendarFieldName(MraidConstants.CalendarField.description);
            b.putString(key, getStringOrEmpty(parameters, key));
            key = MraidBridge.calendarFieldName(MraidConstants.CalendarField.summary);
            b.putString(key, getStringOrEmpty(parameters, key));
            key = MraidBridge.calendarFieldName(MraidConstants.CalendarField.location);
            b.putString(key, getStringOrEmpty(parameters, key));
            key = MraidBridge.calendarFieldName(MraidConstants.CalendarField.start);
            b.putString(key, getStringOrEmpty(parameters, key));
            key = MraidBridge.calendarFieldName(MraidConstants.CalendarField.end);
            b.putString(key, getStringOrEmpty(parameters, key));
        }
        return b;
    }

    private Bundle buildExpandBundle(String json) throws JSONException {
        String heightKey = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.height);
        String widthKey = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.width);
        String useCustomCloseKey = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.useCustomClose);
        String isModalKey = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.isModal);

        Bundle b = new Bundle();
        // Empty or null means no properties were stored: width and height come from the display in
        // pixels, so a 1080x2340 screen gives "1080" and "2340", with useCustomClose "false" and
        // isModal "true".
        if (TextUtils.isEmpty(json)) {
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            b.putString(widthKey, String.valueOf(outMetrics.widthPixels));
            b.putString(heightKey, String.valueOf(outMetrics.heightPixels));
            b.putString(useCustomCloseKey, "false");
            b.putString(isModalKey, "true");
        } else {
            JSONObject o = new JSONObject(json);
            // Width and height go through Integer.valueOf, so {"height":480} yields "480", while a
            // missing key (giving "") or "48.5" throws NumberFormatException up to the caller; the
            // two flags are copied unchecked.
            b.putString(heightKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, heightKey))));
            b.putString(widthKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, widthKey))));
            b.putString(useCustomCloseKey, getStringOrEmpty(o, useCustomCloseKey));
            b.putString(isModalKey, getStringOrEmpty(o, isModalKey));
        }
        return b;
    }

    /**
     * Turns the missing-key JSONException into "". org.json getString also converts non-string
     * values, so the number 320 comes back as "320", which is what lets numeric JSON pass the
     * later Integer.valueOf checks.
     */
    private static String getStringOrEmpty(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Applies the same integer rule to width, height, offsetX and offsetY; customClosePosition and
     * allowOffscreen are copied unchecked, "" if absent.
     */
    private Bundle buildResizeBundle(String json) throws JSONException {
        Bundle b = new Bundle();
        JSONObject o = new JSONObject(json);
        String widthKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.width);
        b.putString(widthKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, widthKey))));
        String heightKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.height);
        b.putString(heightKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, heightKey))));
        String offsetXKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.offsetX);
        b.putString(offsetXKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, offsetXKey))));
        String offsetYKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.offsetY);
        b.putString(offsetYKey, String.valueOf(Integer.valueOf(getStringOrEmpty(o, offsetYKey))));
        String customClosePositionKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.customClosePosition);
        b.putString(customClosePositionKey, getStringOrEmpty(o, customClosePositionKey));
        String allowOffscreenKey = MraidBridge.resizePropertyName(MraidConstants.ResizeProperty.allowOffscreen);
        b.putString(allowOffscreenKey, getStringOrEmpty(o, allowOffscreenKey));
        return b;
    }
    
    /**
     * Returns null rather than throwing when the stored expand JSON cannot be built, after posting
     * error 1010 with action "itst"; callers must handle a null result.
     */
    public Bundle currentExpandBundle() {
        Bundle b = null;
        try {
            b = buildExpandBundle(expandProperties);
        } catch (Exception e) {
            String errorMessage = "Exception getItst event javascript: " + e.getMessage();
            Message msg = handler.obtainMessage(1010);
            Bundle data = new Bundle();
            data.putString("error.Message", errorMessage);
            data.putString("error.Action", "itst");
            msg.setData(data);
            handler.sendMessage(msg);
            Logger.error("itst error " + errorMessage);
        }

        return b;
    }
    
    
    
  
    /**
     * May stay null; every forwarding method checks it and otherwise does nothing.
     */
    public void setListener(MraidListener listener) {
        this.listener = listener;
    }
    
    
 
    
    
    
    /**
     * Parses event as a decimal int, so "3" calls TrackEvent.fromValue(3); non-numeric text throws
     * NumberFormatException, which is caught and printed, and no callback is made.
     */
    @JavascriptInterface
    public void actevt(String event) {  
        Logger.debug("js actevt");
        try {
            if (listener != null) {
                listener.onEventType(TrackEvent.fromValue(Integer.parseInt(event)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
 
    
    /**
     * Passes the raw string on without URL decoding, unlike the parameter methods that decode
     * first.
     */
    @JavascriptInterface
    public void adclick(String event) {  
        Logger.debug("js adclick");
        if (listener != null) {
            listener.onOpen(event);
        }
    }
    
    
 
    
 
    
    /**
     * Percent-decodes param as UTF-8 before forwarding, so "a%20b" or "a+b" becomes "a b"; a
     * malformed escape or a null param throws inside the try and the listener is not called.
     */
    @JavascriptInterface
    public void addbookmark(String param) {  
        Logger.debug("addbookmark rs="+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetClosePosition(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Same decode-then-forward pattern, passing the decoded text to onSetProperties.
     */
    @JavascriptInterface
    public void addcalendar(String param) {  
        Logger.debug("addcalendar rs="+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetProperties(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
 
    
    
    /**
     * Same decode-then-forward pattern, passing the decoded text to onSetOrientation.
     */
    @JavascriptInterface
    public void addpicture(String param) {  
        Logger.debug("addpicture rs="+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetOrientation(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Sends empty message 1001 with no data; locking on this serializes it with the other methods
     * that synchronize on the bridge instance.
     */
    @JavascriptInterface
    public void close() {
        synchronized (this) {
            handler.sendEmptyMessage(1001);
        }
    } 
    
    
    /**
     * The argument is ignored; the call only triggers onClose.
     */
    @JavascriptInterface
    public void closesensor(String numary) {  
        Logger.debug("js closesensor");
        if (listener != null) {
            listener.onClose();
        }
    }
    
    /**
     * Forwards param undecoded to onPlayVideo.
     */
    @JavascriptInterface
    public void closeweb(String param) {  
        Logger.debug("js closeweb");
        if (listener != null) {
            listener.onPlayVideo(param);
        }
    }
    
    
    
    /**
     * On success message 1008 carries the five calendar fields; invalid JSON produces error 1010
     * whose text includes the original json argument.
     */
    @JavascriptInterface
    public void createCalendarEvent(String json) {
        synchronized (this) {
            try {
                JSONObject o = new JSONObject(json);
                Bundle b = buildCalendarBundle(o);
                Message msg = handler.obtainMessage(1008);
                msg.setData(b);
                handler.sendMessage(msg);
            } catch (Exception e) {
                String errorMessage = "Exception creating calendar event javascript: " + e.getMessage() + " using: " + json;
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", errorMessage);
                data.putString("error.Action", "createCalendarEvent");
                msg.setData(data);
                handler.sendMessage(msg);
                Logger.error("createCalendarEvent error " + errorMessage);
            }
        }
    }
    
    
    
    /**
     * The argument is ignored; the call only triggers onShow.
     */
    @JavascriptInterface
    public void endblow(String numary) {  
        Logger.debug("js endblow");
        if (listener != null) {
            listener.onShow();
        }
    }
    
    
    
    /**
     * Holding expandLock throughout keeps the stored expand properties from changing between being
     * read and the message being built.
     */
    @JavascriptInterface
    public void expand(String json) {
        synchronized (expandLock) {

            try {
                String url = null;
                JSONObject o = new JSONObject(json);
                // A missing url gives "", which decodes to "" and is then left out of the Bundle
                // by the length check below.
                url = getStringOrEmpty(o, "url");
                url = URLDecoder.decode(url, "utf-8");

                Message msg = handler.obtainMessage(1004);

                // Uses the stored expand JSON, not the argument, so a bad width or height aborts
                // the whole expand and sends error 1010 instead of 1004.
                Bundle b = buildExpandBundle(expandProperties);
                // The orientation keys overlay the expand Bundle; a parse failure of the stored
                // orientation JSON is swallowed so expand still goes ahead without them.
                synchronized (orientationLock) {
                    if (orientationProperties != null) {
                        try {
                            JSONObject op = new JSONObject(orientationProperties);
                            String key = MraidBridge.orientationPropertyName(MraidConstants.OrientationProperty.allowOrientationChange);
                            b.putString(key, getStringOrEmpty(op, key));
                            key = MraidBridge.orientationPropertyName(MraidConstants.OrientationProperty.forceOrientation);
                            b.putString(key, getStringOrEmpty(op, key));
                        } catch (Exception e) {
                        }
                    }
                }
                if (url != null && url.length() > 0) {
                    b.putString("expand.Url", url);
                }
                msg.setData(b);
                handler.sendMessage(msg);
            } catch (Exception e) {
                String errorMessage = "Exception creating expand event javascript: " + e.getMessage();
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", errorMessage);
                data.putString("error.Action", "expand");
                msg.setData(data);
                handler.sendMessage(msg);
                Logger.error("expand error " + errorMessage);
            }
        }
    }
    
    
    

    /**
     * Returns the stored string exactly as set, which is null before any setExpandProperties call.
     */
    @JavascriptInterface
    public String getExpandProperties() {
        return expandProperties;
    }
    
    
    
    
    /**
     * Decodes and forwards to onSetExpandProperties; it does not change the expandProperties
     * field.
     */
    @JavascriptInterface
    public void loadsdkinfo(String param) {
        Logger.debug("loadsdkinfo rs="+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetExpandProperties(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    @JavascriptInterface
    public void open(String json) {
        Logger.debug("open url = " + json);
        synchronized (this) {
            // A null argument is ignored without any message; invalid JSON is only logged, with no
            // error 1010 posted, unlike expand.
            if (json != null) {
                try {
                    JSONObject o = new JSONObject(json);
                    String url = getStringOrEmpty(o, "url");
                    url = URLDecoder.decode(url, "utf-8");
                    // "issystem" is passed on as open.Type exactly as given, or "" when absent.
                    String type = getStringOrEmpty(o, "issystem");

                    Message msg = handler.obtainMessage(1006);
                    Bundle b = new Bundle();
                    b.putString("open.Url", url);
                    b.putString("open.Type", type);
                    msg.setData(b);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.error("open arg url is not json or has no url key");
                }
            }
        }
    }
    
    
    
    
    /**
     * Decodes and forwards to onSetSize.
     */
    @JavascriptInterface
    public void openbysystem(String param) {  
        Logger.debug("openbysystem rs="+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetSize(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * The argument is ignored; the call only triggers onReady.
     */
    @JavascriptInterface
    public void opensensor(String numary) {  
        Logger.debug("js opensensor");
        if (listener != null) {
            listener.onReady();
        }
    }
    
    
    /**
     * Forwards param undecoded to onStorePicture; the download itself is done by storePicture.
     */
    @JavascriptInterface
    public void openvideo(String param) {  
        Logger.debug("js openvideo");
        if (listener != null) {
            listener.onStorePicture(param);
        }
    }
    
    
    
    /**
     * Forwards the argument unchanged to onResize; it neither touches resizeProperties nor sends
     * message 1000.
     */
    @JavascriptInterface
    public void openweb(String numary) {  
        Logger.debug("js openweb");
        if (listener != null) {
            listener.onResize(numary);
        }
    }
    
    
    
    @JavascriptInterface
    public void playVideo(String json) {
        synchronized (this) {
            try {
                JSONObject o = new JSONObject(json);
                // No length check is made here, so message 1007 carries the decoded url even when
                // it is "".
                String url = getStringOrEmpty(o, "url");
                url = URLDecoder.decode(url, "utf-8");

                Message msg = handler.obtainMessage(1007);

                Bundle b = new Bundle();
                b.putString("playback.Url", url);
                msg.setData(b);
                handler.sendMessage(msg);

            } catch (Exception e) {
                String errorMessage = "Exception playVideo event javascript: " + e.getMessage();
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", errorMessage);
                data.putString("error.Action", "playVideo");
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }
    
    
    
    
    
    
    
    
    /**
     * Takes no argument and works only from the stored resizeProperties.
     */
    @JavascriptInterface
    public void resize() {
        Logger.debug("resize");
        synchronized (resizeLock) {
            if (resizeProperties == null || resizeProperties.length() == 0) {
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", "Resize parameters not set");
                data.putString("error.Action", "resize");
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }

            try {
                // A bad integer in width, height, offsetX or offsetY lands in the catch below,
                // sending 1010 in place of 1000.
                Message msg = handler.obtainMessage(1000);
                msg.setData(buildResizeBundle(resizeProperties));
                handler.sendMessage(msg);
            } catch (Exception e) {
                String errorMessage = "Exception creating resize event javascript: " + e.getMessage();
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", errorMessage);
                data.putString("error.Action", "resize");
                msg.setData(data);
                handler.sendMessage(msg);
                Logger.error("resize error " + errorMessage);
            }
        }
    }

    
    
    
    
    
    /**
     * Only stores the string; it is not parsed until expand or currentExpandBundle runs, so
     * malformed JSON is reported then.
     */
    @JavascriptInterface
    public void setExpandProperties(String properties) {
        Logger.debug("setExpandProperties = " + properties);
        synchronized (expandLock) {
            this.expandProperties = properties;
        }
    }
    
    
    
    
    
    @JavascriptInterface
    public void setOrientationProperties(String properties) {
        Logger.debug("setOrientationProperties = " + properties);
        synchronized (orientationLock) {
            try {
                // Stored before parsing, so JSON that fails here stays in the field, and expand
                // later skips its orientation keys silently.
                orientationProperties = properties;
                Message msg = handler.obtainMessage(1011);
                msg.setData(buildOrientationBundle(orientationProperties));
                handler.sendMessage(msg);
            } catch (Exception e) {
                String errorMessage = "Exception creating setOrientationProperties event javascript: " + e.getMessage();
                Message msg = handler.obtainMessage(1010);
                Bundle data = new Bundle();
                data.putString("error.Message", errorMessage);
                data.putString("error.Action", "setOrientationProperties");
                msg.setData(data);
                handler.sendMessage(msg);
                Logger.error("setOrientationProperties error " + errorMessage);
            }
        }
    }
    
    
    /**
     * Forwards to onHide only when RECORD_AUDIO is granted to the calling process or this app; the
     * argument is unused.
     */
    @JavascriptInterface
    public void startblow(final String numary) {  
        Logger.debug("js startblow");
        
        int result = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
        boolean audioGranted = (result == PackageManager.PERMISSION_GRANTED);
        
        if (listener != null && audioGranted) {
            listener.onHide();
        }
    }
    
    
    
    /**
     * Returns true as soon as the worker starts, before any download, so the value seen by
     * JavaScript says nothing about success; the real outcome arrives as message 1009 with the
     * boolean "storePicture".
     */
    @JavascriptInterface
    public boolean storePicture(final String json) {
        synchronized (this) {
            // downloads the image on a worker thread and reports the result to the handler
            Thread t = new Thread() {

                @Override
                public void run() {
                    try {
                        JSONObject o = new JSONObject(json);
                        String url = getStringOrEmpty(o, "url");
                        url = URLDecoder.decode(url, "utf-8");

                        // Runs on the worker so the blocking fetch does not hold up the bridge
                        // call; a null result is treated as a failed download.
                        byte[] data = HttpDownloader.fetchBytes(url);
                        if (data != null) {
                            Bitmap image = CommonUtils.bytesToBitmap(data);
                            // Names the file from the current time in milliseconds, in the form
                            // picture-<millis>.jpg.
                            String filename = "picture-" + System.currentTimeMillis() + ".jpg";
                            DeviceActions.savePicture(context, image, filename);
                            Message msg = handler.obtainMessage(1009);
                            Bundle b = new Bundle();
                            b.putBoolean("storePicture", true);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage(1009);
                            Bundle b = new Bundle();
                            b.putBoolean("storePicture", false);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Every failure path sends 1009 with false, so the handler always gets an
                        // outcome, followed by 1010 with the error text.
                        Message msg = handler.obtainMessage(1009);
                        Bundle b = new Bundle();
                        b.putBoolean("storePicture", false);
                        msg.setData(b);
                        handler.sendMessage(msg);

                        String errorMessage = "Exception storePicture event javascript: " + e.getMessage();
                        msg = handler.obtainMessage(1010);
                        b = new Bundle();
                        b.putString("error.Message", errorMessage);
                        b.putString("error.Action", "storePicture");
                        msg.setData(b);
                        handler.sendMessage(msg);
                        Logger.error(errorMessage);
                    }
                }
            };
            // The name makes this worker identifiable in thread dumps and logs.
            t.setName("[JavascriptInterface] storePicture");
            t.start();
            return true;
        }
    }

    
    
    
    /**
     * The argument is ignored; the call only triggers onExpand.
     */
    @JavascriptInterface
    public void supports(String numary) {  
        Logger.debug("js supports");
        if (listener != null) {
            listener.onExpand();
        }
    }
    
    
    
    /**
     * Decodes and forwards to onSetResizeProperties; it does not set the resizeProperties field
     * that resize reads.
     */
    @JavascriptInterface
    public void vibrate(String param) {  
        Logger.debug("vibrate rs=  "+param);
        try {
            param = URLDecoder.decode(param, "UTF-8");
            if (listener != null) {
                listener.onSetResizeProperties(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
