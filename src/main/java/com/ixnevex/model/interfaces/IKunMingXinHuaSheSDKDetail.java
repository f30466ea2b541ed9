package com.ixnevex.model.interfaces;

import android.content.Intent;
import android.webkit.WebView;

/**
 * sdk详情接口
 */
public interface IKunMingXinHuaSheSDKDetail {
    /**
     * 初始化详情页
     * @param webView sdk和主程序的接口
     *
     */
    void init(WebView webView);

    /**
     * webview activity回调
     * @param requestCode
     * @param resultCode
     * @param intent
     *
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * Called once the detail WebView has finished loading a page.
     */
    void onPageFinished(WebView view);

    /**
     * Forwarded from the host page's pause so the detail can stop its work.
     */
    void onPause();
}
