/*
 * Hosts an MRAID web view, either passed in or newly created, full screen in its own black,
 * undimmed dialog, with a close button in the top-right corner. onCreate sizes the root layout, an
 * inner ad container and the web view to the visible screen, then registers an orientation
 * listener that resizes all three again. The close button and the back key both run the
 * ExpandConfig closeAction, and setConfig or updateCloseButton can replace that config later.
 * dismiss unhooks the orientation listener and takes the views out of the container without
 * destroying the web view.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.bridge.ResultListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.render.ImageLoader2;

public class ExpandDialog extends Dialog {
    private ExpandConfig expandConfig;
    private WindowManager.LayoutParams originalWindowParams;
    private Context context;
    private AdWebView mraidView;
    private MessageDispatcher adData;
    private RelativeLayout rootLayout;
    private RelativeLayout adLayout;
    private RelativeLayout.LayoutParams adLayoutParams;
    private ImageView closeButton;
    private int screenWidth;
    private int screenHeight;
    private int expandWidth;
    private int expandHeight;
    private DisplayMetrics screenMetrics;
    /**
     * Close button minimum size in dp-like units; onCreate multiplies it by the truncated display
     * density.
     */
    private int closeMinHeight = 50;
    private int closeMinWidth = 50;
    /**
     * Serializes the orientation listener's resizing of the layouts.
     */
    private Object syncLock = new Object();

    public ExpandDialog(Context context, AdWebView mraidView, ExpandConfig expandConfig, MessageDispatcher adData) {
        super(context);
        this.context = context;
        this.mraidView = mraidView;
        this.expandConfig = expandConfig;
        this.adData = adData;
    }

    protected RelativeLayout.LayoutParams createCloseParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return params;
    }

    public void setConfig(ExpandConfig expandConfig) {
        this.expandConfig = expandConfig;
    }

    /**
     * Swaps in a new config and redraws the close image: false shows the bundled close image, true
     * clears it, and null leaves it as it is. closeButton is created in onCreate, so this must not
     * be called before that.
     */
    public void updateCloseButton(ExpandConfig expandConfig) {

        this.expandConfig = expandConfig;

        if (expandConfig != null) {

            if (expandConfig.useCustomClose != null) {

                if (!expandConfig.useCustomClose) {
                    Bitmap image = ImageLoader2.loadBitmap(context, "mplus_mraid_close.png");
                    closeButton.setImageBitmap(image);
                    closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    closeButton.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        if (originalWindowParams != null) {
            getWindow().setAttributes(originalWindowParams);
        }
        mraidView.setAdOrientationChangeListener(null);
        // Detaches the web view from this dialog's container without destroying it.
        adLayout.removeAllViews();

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
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Not cancelable, so back never closes the dialog on its own; closing depends on
        // closeAction.
        setCancelable(false);

        //
        // manage layout
        //
        screenMetrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        // Without an Activity context the rect stays empty, its top is 0, and the full display
        // height is used.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
        }

        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels - rect.top;

        float density = screenMetrics.density;

        // Density is cast to int before multiplying, so 1.5 gives 50 and 2.75 gives 100.
        closeMinHeight *= (int) density;
        closeMinWidth *= (int) density;

        expandWidth = (expandConfig.width == null) || (expandConfig.width <= 0) ? screenWidth : expandConfig.width;
        expandHeight = expandConfig.height == null || (expandConfig.height <= 0) ? screenHeight : expandConfig.height;

        rootLayout = new RelativeLayout(context);

        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        setContentView(rootLayout);

        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        originalWindowParams = window.getAttributes();

        attributes.dimAmount = 0f;
        window.setAttributes(attributes);

        // The window itself is forced to the visible screen size, not left to wrap its content.
        getWindow().setLayout(screenWidth, screenHeight);


        // ad container
        adLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adLayout.setLayoutParams(adLayoutParams);
        rootLayout.addView(adLayout);


        context.getResources().getConfiguration();
        if (mraidView == null) {
            mraidView = new AdWebView(context, adData);
        }

        // A transparent web view gets a clear background so the black window shows through.
        if (mraidView.isTransparent()) {
            mraidView.setBackgroundColor(0);
        }

        this.adLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        this.adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mraidView.setLayoutParams(this.adLayoutParams);

        adLayout.addView(mraidView);


        // close button
        closeButton = new ImageView(context);

        closeButton.setMinimumHeight(closeMinHeight);
        closeButton.setMinimumWidth(closeMinWidth);
        closeButton.setBackgroundColor(0);

        // The bundled close image is drawn only when useCustomClose is explicitly false; otherwise
        // the button is an invisible but clickable area.
        if (expandConfig != null && expandConfig.useCustomClose != null) {
            if (!expandConfig.useCustomClose) {
                Bitmap image = ImageLoader2.loadBitmap(context, "mplus_mraid_close.png");
                closeButton.setImageBitmap(image);
                closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandConfig != null && expandConfig.closeAction != null) {
                    expandConfig.closeAction.run();
                }
            }
        });


        // Added after the web view so it is stacked above it inside the ad container.
        if (closeButton != null) {
            closeButton.setLayoutParams(createCloseParams());

            adLayout.addView(closeButton);
        }

        mraidView.setAdOrientationChangeListener(new ResultListener() {
            @Override
            public void onResult(int currentOrientation) {
                // Recomputes the visible size and writes it straight into the existing layout
                // params of all three layers, then resizes the window. It returns early if any
                // layer is missing.
                synchronized (syncLock) {
                    Logger.debug("expandDialog onOrientationChanged");

                    if (rootLayout == null || adLayout == null || mraidView == null) {
                        return;
                    }

                    Rect rect = new Rect();
                    if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(rect);
                    }

                    screenWidth = screenMetrics.widthPixels;
                    screenHeight = screenMetrics.heightPixels - rect.top;

                    rootLayout.getLayoutParams().width = screenWidth;
                    rootLayout.getLayoutParams().height = screenHeight;

                    adLayout.getLayoutParams().width = screenWidth;
                    adLayout.getLayoutParams().height = screenHeight;

                    mraidView.getLayoutParams().width = screenWidth;
                    mraidView.getLayoutParams().height = screenHeight;

                    getWindow().setLayout(screenWidth, screenHeight);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && expandConfig != null && expandConfig.closeAction != null) {
            expandConfig.closeAction.run();
        }

        return super.onKeyDown(keyCode, event);
    }
}
