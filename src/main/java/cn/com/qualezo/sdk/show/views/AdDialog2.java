package cn.com.qualezo.sdk.show.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdResponse;

/**
 * Base of the SDK's full-screen ad dialogs: the response, ad and material shown, the web view
 * that shows them, the display metrics, the usable screen width (adIndex) and height
 * (adCreative), and the window attributes to restore on dismiss.
 */
public class AdDialog2 extends Dialog {
    protected Context context;
    protected AdResponse adList;
    protected AdInfo adItem;
    protected AdItem2 adUnit;
    protected AdWebView adGroup;
    protected DisplayMetrics metrics;
    protected int adIndex;
    protected int adCreative;
    protected WindowManager.LayoutParams windowParams;

    /**
     * Only stores the ad data. The web view, metrics, both sizes and the saved window attributes
     * stay null or 0 here.
     */
    public AdDialog2(Context context, AdResponse adList, AdInfo adItem, AdItem2 adUnit) {
        super(context);
        this.context = context;
        this.adList = adList;
        this.adItem = adItem;
        this.adUnit = adUnit;
    }
}
