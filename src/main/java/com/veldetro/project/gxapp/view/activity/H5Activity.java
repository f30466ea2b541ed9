package com.veldetro.project.gxapp.view.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.view.base.BaseActivity;

/**
 * A link item (type 4): its page in a web view, under its title ("title" and "data" = url).
 */
public class H5Activity extends BaseActivity {
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_h5;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are switched on for pages that rely on them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("data");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history. The screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
