/*
 * Shows an ad as HTML in an AdWebView with placement type interstitial, inside a transparent
 * FrameLayout container that also holds a close ImageView, and it relies on BaseAdView for sizing
 * and the ad label. The constructor builds the handler, the views, the close button and the label
 * in that order, because the close button is added to the container that initViews creates. When
 * the view is attached to a window, it sizes itself against its parent, wires the close click,
 * loads the material's HTML and attaches the label. Page shown and hidden events go through a
 * Handler to the web view. Both close paths send a CustomClose track event, tell the controller
 * listener the ad is finished and take the view out of its parent.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.bridge.MraidBridge;
import cn.com.qualezo.sdk.show.bridge.MraidListener;
import cn.com.qualezo.sdk.show.listener.AdClickListener;
import cn.com.qualezo.sdk.show.listener.ShowListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.util.VolumeMonitor;
import cn.com.qualezo.sdk.show.render.DeviceActions;
import cn.com.qualezo.sdk.show.render.ImageLoader2;
import cn.com.qualezo.sdk.show.render.MraidConstants;
import cn.com.qualezo.sdk.show.render.SizeUtils2;

public class AdDisplayView extends BaseAdView {
    private AdWebView webView;
    /**
     * Holds the ExpandConfig built when the web view reports it is shown. Its useCustomClose value
     * decides whether the close button is revealed.
     */
    private ExpandConfig playbackState;
    private AdClickListener controllerListener;
    private ImageView closeButton;
    private ShowListener loadedListener;
    private VolumeMonitor timer;
    /**
     * Starts true and no code in this class changes it, so initViews, initScreenSizeViews and
     * resize all take the screen-derived sizing branch.
     */
    private boolean scaleToFit = true;
    protected TouchListener touchListener;
    private Handler handler;
    /**
     * Keeps the context exactly as the constructor received it, while BaseAdView.context holds its
     * application context. The views in this class are created with this one.
     */
    private Context context2;

    //构造
    public AdDisplayView(Context context, MessageDispatcher eventHandler) {
        super(context, eventHandler);
        // context2 must be set before initViews runs, because adjustFrameParams skips all sizing
        // when it is null.
        this.context2 = context;
        initHandler();
        // At this point material has not been set yet, so the first sizing pass uses only the
        // screen dimensions.
        initViews();
        initCloseButton();
        createAdLabel();
    }

    /**
     * Returns the default display's width in pixels for the current orientation.
     */
    public static int getScreenWidth(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    /**
     * Derives a box from the screen: half the relevant height, with a 4:3 width. On a 1080x1920
     * portrait screen, width becomes 1080*9/16=607 and height becomes 607, then height 303 and
     * width 303*4/3=404. On a 1920x1080 landscape screen the result is 720x540. When the material
     * has a positive size, the width is instead the incoming params.height (the value before it is
     * replaced below) times the material's width/height ratio. Null params or a null context2
     * return the params unchanged.
     */
    private FrameLayout.LayoutParams adjustFrameParams(FrameLayout.LayoutParams params) {
        if (params != null && context2 != null) {
            int width = getScreenWidth(context2);
            int height = getScreenHeight(context2);

            if (height > width) {
                width = width * 9 / 16;
                height = width;
            }

            height = height / 2;
            width = height * 4 / 3;

            if (material != null && material.getWidth() > 0 && material.getHeight() > 0) {
                width = params.height * material.getWidth() / material.getHeight();
            }

            params.width = width;
            params.height = height;
            Log.e("Size", "wight : " + width + " | hight : " + height);
        }
        return params;
    }

    /**
     * Applies the same screen-derived 4:3 box as adjustFrameParams to the outer RelativeLayout
     * params, but without the material aspect step.
     */
    private RelativeLayout.LayoutParams adjustRelativeParams(RelativeLayout.LayoutParams params) {
        if (params != null && context2 != null) {
            int width = getScreenWidth(context2);
            int height = getScreenHeight(context2);

            if (height > width) {
                width = width * 9 / 16;
                height = width;
            }

            height = height / 2;
            width = height * 4 / 3;
            params.width = width;
            params.height = height;
        }
        return params;
    }

    /**
     * Returns the default display's height in pixels for the current orientation.
     */
    public static int getScreenHeight(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;

    }

    private void initHandler(){
        // The no-argument Handler binds to the Looper of the constructing thread, so the web view
        // calls run there. Message 0 comes from onPageShown and message 1 from onPageHidden.
        this.handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0 && webView != null)
                    webView.registerMraidDevice();
                else if(msg.what == 1 && webView != null)
                    webView.injectDeviceInfo();
                super.handleMessage(msg);
            }
        };
    }

    private void initViews() {
        /**
         * 1.创建最外层的layout，Relativelayout容器即可。
         * 2.创建真正加载广告的容器，Framelayout。
         * 3.创建加载的容器，WebView。
         */
        // 1.创建最外层的layout，Relativelayout容器即可。容器参数由view所处的容器决定。不主动创建

        // 2.创建真正加载广告的容器，Framelayout
        LayoutParams p;
        if (scaleToFit) {
             // With scaleToFit on and no material yet, this gives the screen-derived 4:3 size from
             // adjustFrameParams.
             p = adjustFrameParams(new LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            p = new LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // The container and the web view are given this same LayoutParams instance.
        p.gravity = Gravity.CENTER;
        //FrameLayout创建
        container = new FrameLayout(context2);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setLayoutParams(p);

        // 3.创建加载的容器，WebView。
        webView = new AdWebView(context2, adEventListener);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayoutParams(p);
        webView.setLoaded(false);
        // Touches go to touchListener along with the current pod and material. Returning false
        // when no listener is set lets the WebView handle the touch itself.
        webView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (touchListener != null) {
                    return dispatchTouch(touchListener, view, event);
                }
                return false;
            }
        });
        container.addView(webView);

        this.addView(container);

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Runs from onAttachedToWindow. Sizing happens only when the parent is a ViewGroup, and the
     * cast of this view's own params requires them to be RelativeLayout.LayoutParams, or a
     * ClassCastException is thrown.
     */
    private void initScreenSizeViews() {
        if (this.getParent() instanceof ViewGroup) {
            calcSize(((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
            // Computed after calcSize so it uses the freshly fitted layoutWidth. Below KitKat the
            // value is also stored in the scale field, which resize later uses as a divisor.
            int scale = getScale();
            //低于4.4的需要缩放，4.4及以上不需要调整大小
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//当SDK小于19时，即不是4.4以上的手机
                try {
                    //此时广告的宽为layoutWidth，高为layoutHeight
                    Logger.debug("scale = " + scale);
                    this.scale = scale;
                    webView.setInitialScale(scale);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            //设置窗口尺寸
            LayoutParams p = (LayoutParams) webView.getLayoutParams();
            LayoutParams parent = (LayoutParams) container.getLayoutParams();
            RelativeLayout.LayoutParams parent_parent = (RelativeLayout.LayoutParams) getLayoutParams();
            FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
            if (scaleToFit) {
                // The close button is 50 px in portrait and 65 px in landscape, matching
                // initCloseButton.
                int width = 50;
                if (isLandscape(context2)) {
                    width = 65;
                }
                close.width = width;
                close.height = width;
                p = adjustFrameParams(p);
                parent = adjustFrameParams(parent);
                parent_parent = adjustRelativeParams(parent_parent);
            } else {
                p.width = layoutWidth;
                p.height = layoutHeight;
            }
            p.gravity = Gravity.CENTER;
            parent.gravity = Gravity.CENTER;
            closeButton.setLayoutParams(close);
            webView.setLayoutParams(p);
            container.setLayoutParams(parent);
            setLayoutParams(parent_parent);
        }
        // On show, the registered loadedListener is told first. Then the ExpandConfig is built:
        // for preloaded material, properties come from the JavaScript interface's current expand
        // bundle, and otherwise null makes buildMraidParams fall back to the display size. The
        // close image is revealed only when useCustomClose is explicitly false.
        webView.setAdWebLoadedListener(new ShowListener() {
            @Override
            public void onShow() {
                if (loadedListener != null) {
                    loadedListener.onShow();
                }
                Bundle properties = null;
                if (material.isPreloaded()) {
                    properties = webView.getJavascriptInterface().currentExpandBundle();
                }
                playbackState = buildMraidParams(properties);

                if (playbackState != null && playbackState.useCustomClose != null && !playbackState.useCustomClose) {
                    Bitmap crossImage = ImageLoader2.loadBitmap(context2, "mplus_mraid_close.png");
                    closeButton.setVisibility(VISIBLE);
                    closeButton.setImageBitmap(crossImage);
                    closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    closeButton.requestLayout();
                }
            }
        });
        // For preloaded material, the web view's message handler is given this view as its close
        // view.
        if (material != null && material.isPreloaded()) {
            webView.getMessageHandler().setCloseView(this);
        }
    }

    private void initWebView() {
        // With no material, nothing is configured or loaded.
        if (material == null) {
            return;
        }
        if (material.isPlayable()) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.setIsTransparent(material.isPlayable());
        webView.setIssupportMraid(material.isPreloaded());
        webView.setPlacementType(MraidConstants.PlacementType.interstitial);
        String url = material.getVideoUrl();
        // The string from getVideoUrl is loaded as the page's HTML content itself, with a null
        // base URL, not fetched as an address.
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    /**
     * Turns expand properties into an ExpandConfig, clamping width and height to the display. With
     * null or unparsable properties, it falls back to the full display and no custom close.
     * Returns null when there is no display.
     */
    public synchronized ExpandConfig buildMraidParams(Bundle properties) {
        if (display == null)
            return null;
        Integer width = display.getWidth();
        Integer height = display.getHeight();
        Boolean transparent = false;

        // Null properties make the first getString throw; the catch below keeps the display size
        // and transparent=false.
        try {
            String widthStr = properties.getString(MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.width));
            if (widthStr != null) {
                width = Integer.parseInt(widthStr);
            }

            String heightStr = properties.getString(MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.height));
            if (heightStr != null) {
                height = Integer.parseInt(heightStr);
            }
            String transparentStr = properties.getString(MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.useCustomClose));
            if (transparentStr != null && transparentStr.equalsIgnoreCase("true")) {
                transparent = true;
            }
        } catch (Exception e) {
            Logger.error("itst 未取到properties");
        }

        // Clamps out-of-range sizes to the display. For example, "2000" on a 1080-wide display
        // becomes 1080, and "-5" also becomes 1080.
        if (width < 0 || width > display.getWidth()) {
            width = display.getWidth();
        }

        if (height < 0 || height > display.getHeight()) {
            height = display.getHeight();
        }

        ExpandConfig playbackState = new ExpandConfig();
        playbackState.useCustomClose = transparent;
        playbackState.height = height;
        playbackState.width = width;
        // Preloaded material closes through the web view's MRAID interface; any other material
        // closes by removing this view from its parent.
        if (material.isPreloaded() == true) {
            playbackState.closeAction = new Runnable() {
                public void run() {
                    webView.getMraidInterface().close();
                }
            };
        } else {
            playbackState.closeAction = new Runnable() {
                @Override
                public void run() {
                    removeFromParent(AdDisplayView.this);
                }
            };
        }
        return playbackState;
    }


    /**
     * Creates the close button as a fixed-pixel square in the top-right corner of the container,
     * then leaves it GONE. It becomes visible only in the web view's shown callback, when
     * useCustomClose is false.
     */
    protected void initCloseButton() {
        closeButton = new ImageView(context2);
        LayoutParams style;
        if (isLandscape(context2)) {
            style = new FrameLayout.LayoutParams(65, 65);
        } else {
            style = new FrameLayout.LayoutParams(50, 50);
        }
        style.gravity = Gravity.TOP | Gravity.RIGHT;
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setLayoutParams(style);
        closeButton.setVisibility(VISIBLE);
        Bitmap crossImage = ImageLoader2.loadBitmap(context2, "mplus_mraid_close.png");
        closeButton.setImageBitmap(crossImage);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setVisibility(View.GONE);
        container.addView(closeButton);
    }

    /**
     * Does nothing when adEntity is null or its ads list is empty. The track event carries the
     * index of adPod among the ads and of material among the pod's items, and indexOf gives -1
     * when an item is not found.
     */
    public void closeAd() {
        if (adEntity == null) {
            return;
        }
        if (!StringUtil.isEmpty(adEntity.getAds())) {
            MessageDispatcher.sendTrack(adEventListener, TrackEvent.CustomClose.getValue(), adEntity.getAds().indexOf(adPod), adPod.getItems().indexOf(material));
            if (controllerListener != null) {
                controllerListener.onFinish();
            }
            removeFromParent(AdDisplayView.this);
        } else {
            return;
        }
    }

    /**
     * Sizes to w and h, replacing any value of 0 or less with the parent's matching dimension. It
     * then repeats the layout steps of initScreenSizeViews and resizes the label.
     */
    public void resize(int w, int h) {
        if (this.getParent() instanceof ViewGroup) {
            if (getParent() != null && getParent() instanceof ViewGroup) {
                //当控件尺寸未指定时，是父视图的 宽高，这里我取得是父布局的宽高，如果以后有问题则需要向上查询。
                if (w <= 0) {
                    w = ((ViewGroup) getParent()).getWidth();
                }
                if (h <= 0) {
                    h = ((ViewGroup) getParent()).getHeight();
                }
            }

            calcSize(w, h);
            //设置窗口尺寸
            LayoutParams p = (LayoutParams) webView.getLayoutParams();
            LayoutParams parent = (LayoutParams) container.getLayoutParams();
            RelativeLayout.LayoutParams parent_parent = (RelativeLayout.LayoutParams) getLayoutParams();
            FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeButton.getLayoutParams();

            if (scaleToFit) {
                int width = 50;
                if (isLandscape(context2)) {
                    width = 65;
                }
                close.width = width;
                close.height = width;
                p = adjustFrameParams(p);
                parent = adjustFrameParams(parent);
                parent_parent = adjustRelativeParams(parent_parent);
            } else {
                p.width = layoutWidth;
                p.height = layoutHeight;
            }
            p.gravity = Gravity.CENTER;
            parent.gravity = Gravity.CENTER;
            closeButton.setLayoutParams(close);
            webView.setLayoutParams(p);
            container.setLayoutParams(parent);
            setLayoutParams(parent_parent);
            // Below KitKat, resizeImg receives the fitted size divided by the stored scale
            // percent. For example, layoutWidth 540 with scale 50 sends 1080.
            int scale = getScale();
            //低于4.4的需要缩放，4.4及以上不需要调整大小
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//当SDK小于19时，即不是4.4以上的手机
                Logger.debug("scale = " + scale);
                webView.setInitialScale(scale);
                webView.loadUrl("javascript:resizeImg(" + (layoutWidth * 100 / this.scale) + "," + (layoutHeight * 100 / this.scale) + ")");
            }

            // The label's padding and font follow the smaller side of the fitted ad size.
            int min = Math.min(layoutWidth, layoutHeight);
            adLabel.setPadding(SizeUtils2.getMarginSize(min), SizeUtils2.getMarginSize(min) / 2, SizeUtils2.getMarginSize(min), SizeUtils2.getMarginSize(min) / 2);
            adLabel.setTextSize(SizeUtils2.getFontSize(min));
        }
    }

    /**
     * Same steps as closeAd, except that the view passed in is removed; onAttachedToWindow passes
     * this view.
     */
    protected void setCloseListener(final View v) {
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (adEntity == null) {
                    return;
                }
                if (!StringUtil.isEmpty(adEntity.getAds())) {
                    MessageDispatcher.sendTrack(adEventListener, TrackEvent.CustomClose.getValue(), adEntity.getAds().indexOf(adPod), adPod.getItems().indexOf(material));
                    if (controllerListener != null) {
                        controllerListener.onFinish();
                    }
                    removeFromParent(v);
                } else {
                    return;
                }
            }
        });
    }

    public void pauseAd() {
        if (webView != null) {
            webView.resumeSensors();
        }
    }

    /**
     * Compares pixel width with height, so a square display counts as portrait.
     */
    public boolean isLandscape(Context context) {
        if (getScreenWidth(context) > getScreenHeight(context)) {
            return true;
        } else {
            return false;
        }
    }

    public void resumeAd() {
        if (webView != null) {
            webView.pauseSensors();
        }
    }

    /**
     * Posts message 0 so that registerMraidDevice runs on the handler's thread.
     */
    public void onPageShown() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Posts message 1 so that injectDeviceInfo runs on the handler's thread.
     */
    public void onPageHidden() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Creates the monitor on first use from the web view. If creation returns null, nothing is
     * started.
     */
    public void startTimer() {
        if (timer == null) {
            timer = DeviceActions.createRecordHandler(context2, webView);
        }
        if (timer != null) {
            timer.startMonitoring();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            // Clearing the monitor makes the next startTimer create a new one.
            timer.stopMonitoring();
            timer = null;
        }
    }

    /**
     * The sizing step runs first so that attachAdLabel reads the computed layoutWidth and
     * layoutHeight. Material must already be set, or initWebView loads nothing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initScreenSizeViews();
        setCloseListener(AdDisplayView.this);
        initWebView();
        attachAdLabel();
    }

    /**
     * Stops the monitor and tells the controller listener to pause before the base class detaches.
     */
    @Override
    public void onDetachedFromWindow() {
        stopTimer();
        if (controllerListener != null) {
            controllerListener.onPause();
        }
        super.onDetachedFromWindow();
    }

    public void setAdOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setAdWebOldSdkListener(MraidListener l) {
        if (webView != null) {
            webView.setAdWebOldSdkListener(l);
        }
    }

    public void setAdWebViewLoadedListener(ShowListener adWebViewLoadedListener) {
        this.loadedListener = adWebViewLoadedListener;
    }

    /**
     * Passes the pod to the web view only; this view's own adPod is set through setmAdPod.
     */
    public void setMdata(AdInfo data) {
        if (webView != null) {
            webView.setmAdPod(data);
        }
    }

    public void setMplusItstControllerListener(AdClickListener controllerListener) {
        this.controllerListener = controllerListener;
    }
}
