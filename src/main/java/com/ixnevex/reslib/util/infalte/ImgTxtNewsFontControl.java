/*
 * Stores a chosen text zoom level for WebViews in shared preferences and applies it.
 * setWebViewFont saves the level's integer value under a package-specific key and sets the
 * WebView's text zoom. getWebViewFont and the static getWebViewFontSize read that value back,
 * defaulting to NORMAL. TYPE maps the values -1 to 2 onto zoom percentages, and fontSizeLable
 * holds a display label for each level.
 */
package com.ixnevex.reslib.util.infalte;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixnevex.reslib.R;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImgTxtNewsFontControl {

    public enum TYPE {
        SMALL(-1), NORMAL(0), LARGE(1), XLARGE(2);

        int value = 0;

        TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getZoomPercent(){
            int percent = 100;
            // Looks the constant up again by its own value, so the switch is on this constant; for
            // example LARGE has value 1, giving 112.
            switch (valueOf(value)) {
                case SMALL:
                    percent = 88;
                    break;
                case NORMAL:
                    percent = 100;
                    break;
                case LARGE:
                    percent = 112;
                    break;
                case XLARGE:
                    percent = 128;
                    break;
            }
            return percent;
        }
        /**
         * Overloads the generated valueOf(String). Any number without a matching level, such as 5,
         * yields NORMAL instead of throwing, so an odd stored value still reads as a valid level.
         */
        public static TYPE valueOf(int value) {
            for (TYPE t : TYPE.values()) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Package name followed by "ImgTxtNewsFontControl". It serves as both the preference name and
     * the map key, and getWebViewFontSize must build exactly the same string.
     */
    final String KEY ;

    /**
     * Insertion order makes iteration run XLARGE, LARGE, NORMAL, SMALL. All four levels are filled
     * in by the constructor.
     */
    public final Map<TYPE, String> fontSizeLable = new LinkedHashMap<TYPE, String>();

    public ImgTxtNewsFontControl(Context context){
        KEY = context.getPackageName() + ImgTxtNewsFontControl.class.getSimpleName();
        fontSizeLable.put(TYPE.XLARGE, context.getResources().getString(R.string.xlargeSize));
        fontSizeLable.put(TYPE.LARGE, context.getResources().getString(R.string.largeSize));
        fontSizeLable.put(TYPE.NORMAL, context.getResources().getString(R.string.normalSize));
        fontSizeLable.put(TYPE.SMALL, context.getResources().getString(R.string.smallSize));
    }

    /**
     * level must not be null, since getValue is called on it. The level is saved before the zoom
     * is applied.
     */
    public void setWebViewFont(WebView webview, TYPE level) {
        if (webview == null) {
            return;
        }
        int value = level.getValue();
        Map<String, Integer> data = new LinkedHashMap<String, Integer>();
        data.put(KEY, value);

        AppSharePreference.saveData(KEY, data, webview.getContext());

        WebSettings webSettings = webview.getSettings();

        // Same percentages as TYPE.getZoomPercent; both places must change together.
        switch (level) {
            case SMALL:
                webSettings.setTextZoom(88);
                break;
            case NORMAL:
                webSettings.setTextZoom(100);
                break;
            case LARGE:
                webSettings.setTextZoom(112);
                break;
            case XLARGE:
                webSettings.setTextZoom(128);
                break;
        }
    }

    public TYPE getWebViewFont(Context context) {
        Map<String, Integer> data = AppSharePreference.getSharedData(KEY, context);
        // Nothing saved yet, or no entry under KEY, falls through to NORMAL.
        if (data != null && data.containsKey(KEY)) {
            Integer temp = data.get(KEY);
            return TYPE.valueOf(temp.intValue());
        }

        return TYPE.NORMAL;
    }

    /**
     * 读取已保存的 WebView 文字大小设置.
     */
    public static TYPE getWebViewFontSize(Context context){
        // Rebuilds the instance KEY so the level can be read without constructing the class or
        // loading its labels.
        String KEY = context.getPackageName() + ImgTxtNewsFontControl.class.getSimpleName();
        Map<String, Integer> data = AppSharePreference.getSharedData(KEY, context);
        if (data != null && data.containsKey(KEY)) {
            Integer temp = data.get(KEY);
            return TYPE.valueOf(temp.intValue());
        }

        return TYPE.NORMAL;
    }

    public String getWebViewFontLabel(TYPE level, Context context){

        // Every level has a label, so the fallback is only reached for a null level.
        if(fontSizeLable.containsKey(level)){
            return fontSizeLable.get(level);
        }
        return context.getResources().getString(R.string.normalSize);
    }
}
