/*
 * Base FrameLayout for ad views. It holds the response, pod and material given through setters,
 * the default display, and the fitted ad size. calcSize fits the material's aspect ratio inside
 * the smallest of the screen, this view's layout params and the given maximum. getScale turns the
 * fitted width into a percentage of the material width. The "广告" label is created once, attached
 * once and sized from the smaller fitted side. Helpers remove a view from its parent and forward
 * touches together with the current pod and material.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.network.DeviceUtils;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.bridge.BridgeListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.SizeUtils2;

import java.util.Locale;

public class BaseAdView extends FrameLayout {
    protected BridgeListener playQueueListener;
    protected Context context;
    protected AdResponse adEntity;
    protected AdInfo adPod;
    protected AdItem2 material;
    //-----------尺寸相关------------//
    /**
     * 屏幕尺寸
     */
    protected int screenWidth, screenHeight;//屏幕的宽高
    /**
     * 广告尺寸
     */
    protected int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT,
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected FrameLayout container;
    protected Display display;//屏幕
    protected MessageDispatcher adEventListener;
    protected int slotType;
    protected TextView adLabel;
    protected boolean sizeFixed = false;//广告尺寸是否固定
    /**
     * A percentage, where 100 means unscaled.
     */
    protected int scale = 100;

    //构造
    public BaseAdView(Context context, MessageDispatcher eventHandler) {
        super(context);

        // Keeps the application context instead of the context passed in.
        this.context = context.getApplicationContext();
        this.adEventListener = eventHandler;
        initScreenSize();
    }

    /**
     * 获取屏幕长宽
     */
    private void initScreenSize() {
        display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    /**
     * Keeps the display's width and height on tablets or in portrait; otherwise swaps them. A
     * phone at 1920x1080 ends with screenWidth 1080 and screenHeight 1920.
     */
    protected void setScreenWH(boolean vertical) {
        boolean isTablet = DeviceUtils.isTablet();
        if (isTablet || display.getWidth() < display.getHeight()) {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        } else {
            screenWidth = display.getHeight();
            screenHeight = display.getWidth();
        }
    }

    /**
     * Returns early, leaving layoutWidth and layoutHeight unchanged, when the material is missing
     * or either of its sides is 0. Requires layout params to be set. Example: screen 1080x1920,
     * maxWidth 1080, maxHeight 1500 and material 640x100 give tempHeight 1080*100/640=168, so the
     * fit is 1080x168. A 100x640 material gives tempHeight 6912, so width becomes 1500*100/640=234
     * and height stays 1500.
     */
    protected void calcSize(int maxWidth, int maxHeight) {
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        if (material == null) {
            return;
        }
        int max_w = 0, max_h = 0;
        if (material.getWidth() != 0)
            max_w = material.getWidth();
        if (material.getHeight() != 0)
            max_h = material.getHeight();

        if (max_w == 0 || max_h == 0) return;

        //计算一个 最后显示的宽高
        //取一个最小的宽
        int fixWidth = screenWidth;//屏幕的宽度
        int fixHeight = screenHeight;//屏幕的高度
        //取一个最小的高
        int widthSize = getLayoutParams().width;
        int heightSize = getLayoutParams().height;
        // Non-positive params such as MATCH_PARENT or WRAP_CONTENT are ignored here.
        if (widthSize > 0) fixWidth = Math.min(widthSize, fixWidth);
        if (heightSize > 0) fixHeight = Math.min(heightSize, fixHeight);
        //取一个最大的宽
        if (maxWidth > 0) fixWidth = Math.min(maxWidth, fixWidth);
        if (maxHeight > 0) fixHeight = Math.min(maxHeight, fixHeight);

        //根据最小的宽或者高 计算出另一个边
        layoutWidth = fixWidth;
        layoutHeight = fixHeight;
        int tempHeight = (layoutWidth * max_h) / max_w;
        if (tempHeight < fixHeight) {
            layoutHeight = tempHeight;
        } else {
            layoutWidth = (layoutHeight * max_w) / max_h;
        }
    }

    protected void removeFromParent(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * Returns false, and calls nothing, when any argument is null.
     */
    protected boolean dispatchTouch(TouchListener listener, View view, MotionEvent even) {
        if (view != null && even != null && listener != null) {
            return listener.onTouch(view, even, adPod, material);
        }
        return false;
    }

    /**
     * Rounds the ratio to two decimals through a Locale.US string, so the decimal separator is a
     * dot that Double.valueOf can parse. Example: layoutWidth 540 with material width 720 gives
     * "0.75" and a scale of 75. It returns 100 with no material, a zero material width or a
     * non-positive layoutWidth.
     */
    protected int getScale() {
        int scale = 100;
        try {

            if (material == null) {
                return scale;
            } else if (material.getWidth() == 0) {
                return scale;
            }
            int sw = material.getWidth();//获取素材的宽
            if (layoutWidth > 0 && sw > 0) {
                double width = layoutWidth / (double) sw;
                scale = (int) (100 * Double.valueOf(String.format(Locale.US, "%.2f", width)));
            }
        } catch (NumberFormatException e) {
            Logger.error("scale error =" + e.getMessage());
        }

        return scale;
    }

    /**
     * Builds the label without adding it: a translucent white rounded shape with a blue stroke and
     * blue text. attachAdLabel adds it later.
     */
    protected void createAdLabel() {
        adLabel = new TextView(context);

        LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.leftMargin = 4;
        layoutParams.bottomMargin = 4;
        adLabel.setLayoutParams(layoutParams);
        int stroke = Color.parseColor("#7EC0EE");
        int solidColor = Color.parseColor("#80FFFFFF");
        int colorText = Color.parseColor("#7EC0EE");
        GradientDrawable gd = new GradientDrawable(); //create shape drawable
        gd.setColor(solidColor);
        gd.setCornerRadius(16);  //set corner radius
        gd.setStroke(1, stroke);  //set stroke
        adLabel.setTextColor(colorText);
        adLabel.setBackgroundDrawable(gd);
        adLabel.setText("广告");
    }

    /**
     * Adds the label only while it has no parent, so repeated attaches do not duplicate it. It
     * goes bottom-left with 4 px margins, inside the container when one exists.
     */
    protected void attachAdLabel() {
        if (adLabel.getParent() == null) {
            int min = Math.min(layoutWidth, layoutHeight);
            adLabel.setPadding(SizeUtils2.getMarginSize(min), SizeUtils2.getMarginSize(min) / 2, SizeUtils2.getMarginSize(min), SizeUtils2.getMarginSize(min) / 2);
            adLabel.setTextSize(SizeUtils2.getFontSize(min));
            if (container != null)
                container.addView(adLabel);
            else
                this.addView(adLabel);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setMplusAdPlayQueueListener(BridgeListener playQueueListener) {
        this.playQueueListener = playQueueListener;
    }

    public void setmAdMaterial(AdItem2 material) {
        this.material = material;
    }

    public void setmAdPod(AdInfo pod) {
        this.adPod = pod;
    }

    public void setmAdEntity(AdResponse e) {
        this.adEntity = e;
    }
}
