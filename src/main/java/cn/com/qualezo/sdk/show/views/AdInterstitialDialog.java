/*
 * Shows an HTML ad full screen in an AdWebView inside a black, undimmed dialog, keeping the ad's
 * aspect ratio within the visible screen. onCreate measures the screen into adIndex and
 * adCreative, builds the root layout, then calls loadAd, which sizes and loads the web view, and
 * then createCloseButton. When the page reports it has loaded, createConfig builds an
 * ExpandConfig; its closeAction is what the close button and back key run. That action is an MRAID
 * close for units where adUnit.isPreloaded() is true and a plain dismiss otherwise. dismiss
 * destroys the web view, and detaching from the window sends a close tracking event.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.Locale;
import com.lanvezo.app.config.AppConstants;
import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.util.VolumeMonitor;
import cn.com.qualezo.sdk.show.bridge.MraidBridge;
import cn.com.qualezo.sdk.show.listener.ShowListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.ImageLoader2;
import cn.com.qualezo.sdk.show.render.MraidConstants;
import cn.com.qualezo.sdk.types.ClickType;
import cn.com.qualezo.sdk.types.TrackEvent;

public class AdInterstitialDialog extends AdDialog2 {
    /**
     * Passed to every AdWebView created here and used as the target of the close tracking event.
     */
    private MessageDispatcher adData;
    /**
     * Only ever stopped and cleared by cancelTimer; this class never assigns it.
     */
    private VolumeMonitor refreshTimer;
    /**
     * Fitted ad size in pixels, written by computeScale; 0 in either field makes loadAd fill the
     * parent instead.
     */
    private int adWidth;
    private int adHeight;
    private ShowListener closeListener;
    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams webLayoutParams;
    private RelativeLayout.LayoutParams closeLayoutParams;
    /**
     * Null until the page has loaded and createConfig has run, so until then close clicks and the
     * back key do nothing.
     */
    private ExpandConfig expandConfig;
    private ImageView closeButton;
    private TouchListener touchListener;

    public AdInterstitialDialog(Context context, MessageDispatcher adData, AdResponse adList, AdInfo adItem, AdItem2 adUnit) {
        super(context, adList, adItem, adUnit);
        this.adData = adData;
    }

    private void loadAd() {
        if (this.adGroup == null) {
            this.adGroup = new AdWebView(context, adData);
        }
        // computeScale must run before the layout code below, because it is what fills adWidth and
        // adHeight.
        int scale = computeScale();
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; if parsing fails, the initial
            // scale is skipped and loading goes on. The scale is only applied below API 19.
            int sdkInt = Integer.valueOf(android.os.Build.VERSION.SDK);
            if (sdkInt < 19) {
                this.adGroup.setInitialScale(scale);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        this.adGroup.setLoaded(false);
        Logger.debug("scale ==" + scale);
        if (this.adUnit != null) {
            if (this.adUnit.isPlayable()) {
                // A background colour of 0 is fully transparent, so playable units show through to
                // the black window behind them.
                this.adGroup.setBackgroundColor(0);
            }
            this.adGroup.setIssupportMraid(this.adUnit.isPreloaded());
            this.adGroup.setIsTransparent(this.adUnit.isPlayable());
            this.adGroup.setPlacementType(MraidConstants.PlacementType.interstitial);
        }

        // Runs when the page finishes loading. For preloaded units it reads the MRAID expand
        // properties, and otherwise it passes null, which leaves createConfig on its defaults. The
        // close image is shown only when useCustomClose is explicitly false, and createConfig
        // leaves it false unless the ad sent "true".
        this.adGroup.setAdWebLoadedListener(new ShowListener() {
            @Override
            public void onShow() {

                if (closeListener != null) {
                    closeListener.onShow();
                }

                Bundle props = null;
                if (adUnit.isPreloaded()) {
                    props = AdInterstitialDialog.this.adGroup.getJavascriptInterface().currentExpandBundle();
                }

                AdInterstitialDialog.this.expandConfig = createConfig(props);

                if (AdInterstitialDialog.this.expandConfig != null && AdInterstitialDialog.this.expandConfig.useCustomClose != null) {
                    if (!AdInterstitialDialog.this.expandConfig.useCustomClose) {
                        Bitmap image = ImageLoader2.loadBitmap(context, "mplus_mraid_close.png");
                        AdInterstitialDialog.this.closeButton.setVisibility(View.VISIBLE);
                        AdInterstitialDialog.this.closeButton.setImageBitmap(image);
                        AdInterstitialDialog.this.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        AdInterstitialDialog.this.closeButton.requestLayout();
                    }
                }
            }
        });
        // Touches go to touchListener through dispatchTouch; returning false lets the WebView
        // handle the event itself.
        this.adGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    return dispatchTouch(touchListener, v, event);
                }

                return false;
            }
        });
        if (this.adUnit.isPreloaded()) {
            this.adGroup.getMessageHandler().setInterstitialDialog(this);
        }
        // Zero means computeScale found no usable creative size, so the ad fills the dialog;
        // either way it stays centred.
        if (adWidth == 0 || adHeight == 0) {
            this.webLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            this.webLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        }
        this.webLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.adGroup.setLayoutParams(this.webLayoutParams);
        // The web view is added before the close button, so the button created afterwards draws
        // above it in the RelativeLayout.
        this.rootLayout.addView(this.adGroup);

        // The getVideoUrl string is loaded as inline text/html in UTF-8, not fetched; with a null
        // base URL, relative links inside it have nothing to resolve against.
        String html = this.adUnit.getVideoUrl();
        adGroup.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Builds a 50x50 pixel transparent button anchored top right and adds it hidden (GONE); only
     * the page-loaded callback makes it visible.
     */
    private void createCloseButton() {
        this.closeButton = new ImageView(context);
        this.createCloseLayout();
        this.closeLayoutParams.width = 50;
        this.closeLayoutParams.height = 50;
        this.closeButton.setLayoutParams(this.closeLayoutParams);
        this.closeButton.setBackgroundColor(0);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the page loads expandConfig is null, so a click is ignored.
                if (expandConfig != null && expandConfig.closeAction != null) {
                    expandConfig.closeAction.run();
                }
            }
        });

        if (this.closeButton != null) {

            this.closeButton.setVisibility(View.GONE);
            this.rootLayout.addView(this.closeButton);
        }
    }

    /**
     * Fits the creative (adUnit width and height) into the visible screen (adIndex by adCreative)
     * and returns the WebView initial scale as a percentage. For example, a 640x1280 creative on a
     * 1080x1800 area gives defH 2160, which is clamped to 1800. Then tmp 2160 is not below 1800,
     * so adWidth becomes 1800*640/1280 = 900. The scale is 900/640 = 1.40625, rounded to "1.41",
     * which gives 141. It returns 100 when there is no adUnit and 1 when either creative dimension
     * is 0.
     */
    private int computeScale() {
        int scale = 100;
        if (this.adUnit == null) {
            return scale;
        }
        int itemWidth = 0;
        int itemHeight = 0;
        if (this.adUnit.getWidth() != 0) {
            itemWidth = adUnit.getWidth();
        }
        if (this.adUnit.getHeight() != 0) {
            itemHeight = adUnit.getHeight();
        }

        if (itemWidth != 0 && itemHeight != 0) {

            int defW = adIndex;
            // Height the creative would have at full screen width; integer division truncates.
            int defH = itemHeight * adIndex / itemWidth;
            //适应的宽度
            if (defW > adIndex) {
                defW = adIndex;
            }
            //适应的高度
            if (defH > adCreative) {
                defH = adCreative;
            }

            this.adWidth = defW;
            this.adHeight = defH;

            //按适应宽度，算出来的适应高度
            int tmp = defW * itemHeight / itemWidth;
            if (tmp < defH) {
                this.adHeight = tmp;
            } else {
                //按适应的高度,算出来的适应宽度
                this.adWidth = defH * itemWidth / itemHeight;
            }
            String value;
            try {
                // Formatting with Locale.US makes the decimal separator a dot, so Double.valueOf
                // can parse it back; the two-decimal round trip rounds the ratio before
                // multiplying by 100.
                value = String.format(Locale.US, "%.2f", (adWidth) / (double) itemWidth);
                scale = (int) (Double.valueOf(value) * 100);
            } catch (NumberFormatException e) {
                Logger.error("scale error =" + e.getMessage());
            }
            return scale;
        } else {
            return 1;
        }
    }


    /**
     * Builds the close and size settings from MRAID expand properties. Width and height start at
     * the display size and are replaced by any parsed value. A value that is negative or larger
     * than the display is reset to the display size, so "2000" on a 1080-pixel-wide display gives
     * 1080. Returns null when metrics is not yet set (it is set in onCreate).
     */
    public synchronized ExpandConfig createConfig(Bundle properties) {
        if (this.metrics == null) {
            return null;
        }

        // w/h: first set to display w/h and then override if specified
        Integer width = this.metrics.widthPixels;
        Integer height = this.metrics.heightPixels;

        Boolean useCustomClose = false;

        // A null Bundle or a non-numeric size throws inside this block; the catch keeps whatever
        // was parsed before the failure and the defaults for the rest.
        try {
            String key = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.width);
            String width0 = properties.getString(key);
            if (width0 != null) {
                width = Integer.parseInt(width0);
            }
            key = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.height);
            String height0 = properties.getString(key);
            if (height0 != null) {
                height = Integer.parseInt(height0);
            }
            key = MraidBridge.expandPropertyName(MraidConstants.ExpandProperty.useCustomClose);
            String useCustomClose0 = properties.getString(key);
            if (useCustomClose0 != null) {
                // Only a case-insensitive "true" enables custom close; any other value leaves the
                // close button in use.
                if (useCustomClose0.equalsIgnoreCase("true")) {
                    useCustomClose = true;
                }
            }
        } catch (Exception e) {
            Logger.error("itst 未取到properties");
        }

        if ((width < 0) || (width > this.metrics.widthPixels)) {
            width = this.metrics.widthPixels;
        }
        if ((height < 0) || (height > this.metrics.heightPixels)) {
            height = this.metrics.heightPixels;
        }

        ExpandConfig expandConfig = new ExpandConfig();
        expandConfig.useCustomClose = useCustomClose;

        expandConfig.height = height;
        expandConfig.width = width;

        // Preloaded units close through the page's MRAID interface, while others close by
        // dismissing this dialog directly.
        if (this.adUnit.isPreloaded()) {
            expandConfig.closeAction = new Runnable() {
                public void run() {
                    adGroup.getMraidInterface().close();
                }
            };
        } else {
            expandConfig.closeAction = new Runnable() {
                public void run() {
                    dismiss();
                }
            };

        }

        return expandConfig;
    }

    public void cancelTimer() {
        // Clearing the field makes a second call do nothing.
        if (this.refreshTimer != null) {
            this.refreshTimer.stopMonitoring();
            this.refreshTimer = null;
        }
    }

    /**
     * Returns false without calling the listener when any argument, adUnit or adItem is null;
     * otherwise returns the listener's result, so the listener decides whether the WebView still
     * sees the touch.
     */
    protected boolean dispatchTouch(TouchListener touchListener, View view, MotionEvent event) {
        if (view == null || event == null || touchListener == null) {
            return false;
        }

        if (adUnit == null || adItem == null) {
            return false;
        }

        String mimeType = adUnit.getMimeType();
        ClickType openType = ClickType.fromValue(adUnit.getFileSize());
        if (StringUtil.isEmpty(mimeType)) {
            adItem.getMimeType();
        }
        if (openType == null) {
            openType = ClickType.fromValue(adItem.getOpenType());
        }

        boolean rv = touchListener.onTouch(view, event, adItem, adUnit);
        return rv;
    }

    protected void createCloseLayout() {
        this.closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Anchors the close button to the top-right corner of the root layout.
        this.closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        this.closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }


    @Override
    public void dismiss() {
        // The web view is removed from the layout before it is destroyed, and the field is nulled
        // so a later dismiss skips it.
        this.cancelTimer();
        this.rootLayout.removeAllViews();
        if (this.adGroup != null) {
            this.adGroup.clearCache(true);
            this.adGroup.destroy();
            this.adGroup = null;
        }
        if (this.windowParams != null) {
            // Re-applies the window attributes captured in onCreate before the dialog closes.
            this.getWindow().setAttributes(this.windowParams);
        }

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //
        // request feature after creating window
        //
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(backgroundDrawable);
        // Hardware acceleration is requested only from API 11.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        this.metrics = context.getResources().getDisplayMetrics();

        Rect rect = new Rect();
        // The visible frame comes from this dialog's own window in own-window mode or when the
        // context is not an Activity, and from the host Activity's window otherwise. Its top edge,
        // the space taken by the status bar, is subtracted from the usable height.
        final Window window = AppConstants.currentMode == AppConstants.ownWindowMode || !(context instanceof Activity) ? this.getWindow() : ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        final float density = this.metrics.density;
        // adIndex and adCreative hold the usable width and height that computeScale fits the
        // creative into.
        adIndex = this.metrics.widthPixels;
        adCreative = this.metrics.heightPixels - rect.top;
        Logger.debug("rect.top = " + rect.top + " mScreenWidth = " + adIndex + "mScreenHeight = " + adCreative);

        this.rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rootLayout.setLayoutParams(layoutParams);
        this.setContentView(this.rootLayout);

        Window window1 = this.getWindow();

        WindowManager.LayoutParams attributes = window1.getAttributes();

        this.windowParams = window1.getAttributes();

        // A dim amount of 0 stops the dialog from darkening what lies behind it.
        attributes.dimAmount = 0f;
        window1.setAttributes(attributes);

        // loadAd must come before createCloseButton so the button is stacked above the web view.
        this.loadAd();
        this.createCloseButton();
    }


    @Override
    public void onDetachedFromWindow() {
        // Sends the CustomClose track event with the item's position in the ad list and the unit's
        // position in the item; indexOf gives -1 if either is not found.
        if (!StringUtil.isEmpty(this.adList.getAdItems())) {
            MessageDispatcher.sendTrack(this.adData, TrackEvent.CustomClose.getValue(), this.adList.getAdItems().indexOf(this.adItem), this.adItem.getAdUnits().indexOf(this.adUnit));
        }

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the close action and then still passes the key to Dialog, so the default back
        // handling also applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && expandConfig != null && expandConfig.closeAction != null) {
            expandConfig.closeAction.run();
        }

        return super.onKeyDown(keyCode, event);
    }
}
