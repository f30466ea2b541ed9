/*
 * Mirrors the native ad container into the page's JavaScript mraid object. Most instance methods
 * build one mraid.* call string and hand it to the web view's injectJavascript. Pixel values given
 * to the size and position methods are first passed through AdHtmlUtils.divideAndRound with the
 * web view's scale, so the page receives them in its own units. The view state and placement type
 * are also kept on the Java side under the instance lock, so native code can read them back
 * without asking the page. The static helpers turn MraidConstants enums into the strings the page
 * uses, and back again.
 */
package cn.com.qualezo.sdk.show.bridge;

import android.content.Context;

import cn.com.qualezo.sdk.show.render.AdHtmlUtils;
import cn.com.qualezo.sdk.show.render.MraidConstants;
import cn.com.qualezo.sdk.show.render.MraidConstants.CalendarField;
import cn.com.qualezo.sdk.show.render.MraidConstants.ClosePosition;
import cn.com.qualezo.sdk.show.render.MraidConstants.EventType2;
import cn.com.qualezo.sdk.show.render.MraidConstants.ExpandProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.ForceOrientation;
import cn.com.qualezo.sdk.show.render.MraidConstants.OrientationProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.PlacementType;
import cn.com.qualezo.sdk.show.render.MraidConstants.ResizeProperty;
import cn.com.qualezo.sdk.show.render.MraidConstants.SupportFeature;
import cn.com.qualezo.sdk.show.render.MraidConstants.ViewState;
import cn.com.qualezo.sdk.show.views.AdWebView;
import cn.com.qualezo.sdk.show.views.FeatureChecker;

import java.util.Locale;

/**
 * mraid js接口处理
 */
public final class MraidBridge {
    /**
     * Target of every injected script; it also supplies the scale used to convert pixel values.
     */
    private final AdWebView webView;
    private final Context context;
    /**
     * Java-side copy of the view state. It starts as loading and is changed only by setState,
     * through updateState.
     */
    private MraidConstants.ViewState state;
    /**
     * Starts as inline; only setPlacementType changes it, and it tells the page at the same time.
     */
    private MraidConstants.PlacementType placementType;
    /**
     * Null until initSupports runs, so getFeatures returns null before that.
     */
    private FeatureChecker features;

    /**
     * 构造函数
     *
     * @param context      Context
     * @param adWebViewcon AdWebView
     */
    public MraidBridge(Context context, AdWebView adWebViewcon) {
        webView = adWebViewcon;
        this.context = context;
        // Nothing is injected here; the page learns the state and placement only when the matching
        // setters are called.
        this.state = MraidConstants.ViewState.loading;
        this.placementType = MraidConstants.PlacementType.inline;
    }

    /**
     * @return 获取是否强制强制横竖屏切换ForceOrientation
     */
    public static ForceOrientation parseForceOrientation(String orientString) {
        // Matching ignores case, so "Portrait" maps to portrait. Null, or any string that matches
        // no constant, falls back to none.
        if (orientString != null) {
            for (ForceOrientation orientation : ForceOrientation.values()) {
                if (forceOrientationName(orientation).equalsIgnoreCase(orientString)) {
                    return orientation;
                }
            }
        }
        return ForceOrientation.none;
    }

    /**
     * @return 返回日历名称
     */
    public static String calendarFieldName(CalendarField calendarField) {
        return calendarField.toString();
    }

    /**
     * @return event名称
     */
    public static String eventTypeName(EventType2 type) {
        return type.toString();
    }

    /**
     * @return 设置是否包含属性
     */
    public static String expandPropertyName(ExpandProperty property) {
        return property.toString();
    }

    /**
     * @return 是否包含拨打电话，短信等功能
     */
    public static String featureName(SupportFeature feature) {
        return feature.toString();
    }

    /**
     * @return 返回ForceOrientation原生
     */
    public static String forceOrientationName(ForceOrientation orientation) {
        return orientation.toString();
    }

    /**
     * @return 设置是否强制web横竖屏
     */
    public static String orientationPropertyName(OrientationProperty property) {
        return property.toString();
    }

    /**
     * @return 返回广告类型
     */
    public static String placementTypeName(PlacementType type) {
        return type.toString();
    }

    /**
     * @return 返回关闭ad广告的原生字符
     */
    public static String closePositionName(ClosePosition position) {
        // Enum constants use underscores, so top_right is written as "top-right".
        // parseClosePosition compares against this same hyphenated form.
        return position.toString().replace("_", "-");
    }

    /**
     * 返回重置原生字符
     */
    public static String resizePropertyName(ResizeProperty property) {
        return property.toString();
    }

    /**
     * @return 返回set close属性
     */
    public static ClosePosition parseClosePosition(String position) {
        // Unlike parseForceOrientation, the comparison is case-sensitive and uses the hyphenated
        // name. "top-left" matches top_left, but "top_left", "TOP-LEFT" and null all fall back to
        // top_right.
        if (position != null) {
            for (ClosePosition pos : ClosePosition.values()) {
                if (closePositionName(pos).equals(position)) {
                    return pos;
                }
            }
        }
        // default
        return ClosePosition.top_right;
    }

    /**
     * @return 返回状态name
     */
    public static String stateName(ViewState state) {
        // Lower-cases with the default locale, so the DEFAULT constant becomes "default". The
        // other ViewState constants are already lower case and pass through unchanged.
        Locale currentLocale = Locale.getDefault();
        return state.toString().toLowerCase(currentLocale);
    }

    /**
     * Private writer used only by setState; it takes the same lock as getState, so readers on
     * other threads see the new value.
     */
    private void updateState(MraidConstants.ViewState state) {
        synchronized (this) {
            this.state = state;
        }
    }

    /**
     * Creates a fresh FeatureChecker and sends one mraid.setSupports call per SupportFeature
     * constant, e.g. mraid.setSupports("tel", true);. Calling it again replaces the checker and
     * sends all five calls again.
     */
    public synchronized void initSupports() {
        features = new FeatureChecker(context);
        // check sub-features we support/don't support
        for (SupportFeature feature : SupportFeature.values()) {
            String featureName = featureName(feature);
            boolean featureSupport = features.isFeatureSupported(feature);
            String featurename = "mraid.setSupports(\"" + featureName + "\", " + featureSupport + ");";
            webView.injectJavascript(featurename);
        }
    }

    /**
     * 监听html大小改变
     *
     * @param width  the ad width
     * @param height the ad height
     */
    public void fireSizeChange(int width, int height) {
        // Both dimensions are converted with the web view's scale before injection. They are sent
        // as bare numbers, unlike the quoted strings used by the position and size setters.
        int w = AdHtmlUtils.divideAndRound(width, webView.getScale());
        int h = AdHtmlUtils.divideAndRound(height, webView.getScale());
        webView.injectJavascript("mraid.fireSizeChangeEvent(" + w + ", " + h + ");");
    }

    /**
     * 设置默认位置
     */
    public synchronized void setDefaultPosition(int x, int y, int width, int height) {
        int xd = AdHtmlUtils.divideAndRound(x, webView.getScale());
        int yd = AdHtmlUtils.divideAndRound(y, webView.getScale());
        int widthl = AdHtmlUtils.divideAndRound(width, webView.getScale());
        int heightl = AdHtmlUtils.divideAndRound(height, webView.getScale());
        // All four converted values are sent as single-quoted strings, in x, y, width, height
        // order.
        webView.injectJavascript("mraid.setDefaultPosition('" + xd + "','" + yd + "','" + widthl + "','" + heightl
                + "');");
    }

    /**
     * 设置ad属性
     *
     * @param width  ad width
     * @param height ad height
     */
    public synchronized void setDefaultExpandProperties(int width, int height, String url) {
        int w = AdHtmlUtils.divideAndRound(width, webView.getScale());
        int h = AdHtmlUtils.divideAndRound(height, webView.getScale());
        // Width and height are converted to page units; the url is passed through unchanged
        // between single quotes.
        webView.injectJavascript("mraid.setDefaultExpandProperties('" + w + "','" + h + "','" + url + "');");
    }

    /**
     * 设置广告类型，内嵌或者全屏
     */
    public void setPlacementType(MraidConstants.PlacementType placementType) {
        // The stored type and the injected call happen under one lock, so concurrent callers
        // cannot leave the field and the page's last-sent value out of order.
        synchronized (this) {
            this.placementType = placementType;
            String p = placementTypeName(placementType);
            webView.injectJavascript("mraid.setPlacementType(\"" + p + "\");");
        }
    }

    public void setState(MraidConstants.ViewState state) {
        // The page is told first and the Java copy is updated afterwards, so getState can briefly
        // return the old value. No state-change event is fired here; fireStateChangeEvent sends
        // that separately.
        String s = stateName(state);
        webView.injectJavascript("mraid.setState(\"" + s + "\");");
        updateState(state);
    }

    /**
     * 保存图片返回
     *
     * @param pictureAdded boolean
     */
    public void firePictureAdded(Boolean pictureAdded) {
        eventTypeName(EventType2.pictureAdded);
        // Unboxing throws NullPointerException for a null argument. The value reaches the page as
        // the quoted string "true" or "false".
        boolean isAdded = pictureAdded;
        webView.injectJavascript("mraid.firePictureAdded(\"" + isAdded + "\");");
    }

    /**
     * 广告错误事件
     *
     * @param message message
     * @param action  action
     */
    public void fireErrorEvent(String message, String action) {
        // Message and action are placed between double quotes exactly as given.
        webView.injectJavascript("mraid.fireErrorEvent(\"" + message + "\",\"" + action + "\");");
    }

    /**
     * 设置广告是否显示界面
     *
     * @param isViewable 是否可见
     */
    public void fireViewableChangeEvent(boolean isViewable) {
        // Sent as a bare boolean literal, whereas setViewable sends a quoted string.
        webView.injectJavascript("mraid.fireViewableChangeEvent(" + isViewable + ");");
    }

    /**
     * Returns null until initSupports has run.
     */
    public synchronized FeatureChecker getFeatures() {
        return features;
    }

    /**
     * 设置ad最大界面宽高
     *
     * @param maxWidth  width
     * @param maxHeight height
     */
    public synchronized void setMaxSize(int maxWidth, int maxHeight) {
        int width = AdHtmlUtils.divideAndRound(maxWidth, webView.getScale());
        int height = AdHtmlUtils.divideAndRound(maxHeight, webView.getScale());
        webView.injectJavascript("mraid.setMaxSize('" + width + "','" + height + "');");
    }

    /**
     * 设置ad当前的坐标x，y以及宽高width,height
     */
    public synchronized void setCurrentPosition(int x, int y, int width, int height) {
        int xd = AdHtmlUtils.divideAndRound(x, webView.getScale());
        int yd = AdHtmlUtils.divideAndRound(y, webView.getScale());
        int widthl = AdHtmlUtils.divideAndRound(width, webView.getScale());
        int heightl = AdHtmlUtils.divideAndRound(height, webView.getScale());
        webView.injectJavascript("mraid.setCurrentPosition('" + xd + "','" + yd + "','" + widthl + "','" + heightl
                + "');");
    }

    /**
     * 设置状态改变
     *
     * @param state ad状态
     */
    public void fireStateChangeEvent(MraidConstants.ViewState state) {
        String s = stateName(state);
        webView.injectJavascript("mraid.fireStateChangeEvent(\"" + s + "\");");
    }

    /**
     * 显示添加日历
     */
    public void fireCalendarAddedEvent(Boolean isCalendarAdded) {
        eventTypeName(EventType2.calendarAddedEvent);
        // Like firePictureAdded, a null argument throws on unboxing, and the result is sent as a
        // quoted "true" or "false".
        boolean isAdded = isCalendarAdded;
        webView.injectJavascript("mraid.fireCalendarAddedEvent(\"" + isAdded + "\");");
    }

    public ViewState getState() {
        synchronized (this) {
            return state;
        }
    }

    /**
     * 设置全屏大小
     */
    public synchronized void setScreenSize(int width, int height) {
        int w = AdHtmlUtils.divideAndRound(width, webView.getScale());
        int h = AdHtmlUtils.divideAndRound(height, webView.getScale());
        webView.injectJavascript("mraid.setScreenSize('" + w + "','" + h + "');");
    }

    /**
     * 设置是否显示
     */
    public void setViewable(Boolean isViewable) {
        // Calling toString on the argument means a null isViewable throws NullPointerException
        // before anything is injected.
        webView.injectJavascript("mraid.setViewable(\"" + isViewable.toString() + "\");");
    }

    /**
     * ad事件返回
     */
    public void fireReadyEvent() {
        // Passes an empty string as the argument. Nothing here checks the current state before
        // firing ready.
        webView.injectJavascript("mraid.fireReadyEvent(\"\");");
    }

    public PlacementType getPlacementType() {
        synchronized (this) {
            return placementType;
        }
    }

    /**
     * 设置默认js
     */
    public synchronized void setDefaultVP() {
        webView.injectJavascript("mraid.setDefaultVP();");
    }

    /**
     * ad关闭事件
     */
    public void close() {
        // Only asks the page's mraid object to close; the Java-side state is not changed here.
        webView.injectJavascript("mraid.close();");
    }
}
