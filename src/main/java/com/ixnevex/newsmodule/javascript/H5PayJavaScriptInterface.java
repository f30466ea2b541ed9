/*
 * Object whose two @JavascriptInterface methods let page script show a long toast or hand a url to
 * PayApi.openUrl, both using the context given at construction.
 */
package com.ixnevex.newsmodule.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.maywide.uap.api.PayApi;

public class H5PayJavaScriptInterface {
    private Context context;
    public H5PayJavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void alert(String info){
        Toast.makeText(context,info,Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void openUrl(String url){
        PayApi.openUrl(context,url);
    }
}
