/*
 * Shows, in an in-app WebView, the page whose address arrives in the launching intent's WED_URL
 * extra, with a back button and a progress bar. onCreate binds the views, applies the WebView
 * settings, attaches the clients and the back listener, and only then loads the URL. Because of
 * that order, the first load already uses these settings and reports its progress. Links with an
 * http or https scheme open in this same WebView, and any other link is consumed without loading.
 */
package com.example.circleandburst.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.circleandburst.R;

public class JHWebActivity extends JHBaseActivity {
    /**
     * Callers must put the address under this exact key string.
     */
    public static final  String WED_URL = "wed_rul";
    /**
     * 回退
     **/
    private Button mBtnBackJhActivityWebView;

    /**
     * 标题
     **/
    private TextView mTvTitleJhActivityWebView;

    /**
     * 进度条
     **/
    private ProgressBar mProgressBar1JhActivityWebView;

    /**
     * 加载内容
     **/
    private WebView mWebviewJhActivityWebView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_web);
        initView();
        initWebView();
        initEvent();
        initData();
    }

    private void initView() {
        mBtnBackJhActivityWebView = (Button) findViewById(R.id.btn_back);
        mTvTitleJhActivityWebView = (TextView) findViewById(R.id.tv_title);
        mProgressBar1JhActivityWebView = (ProgressBar) findViewById(R.id.progressBar1);
        mWebviewJhActivityWebView = (WebView) findViewById(R.id.webview);
    }

    /**
     * WebVeiw的初始化
     */
    private void initWebView() {
        WebSettings webSettings = mWebviewJhActivityWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置Web支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /// 支持自动打开窗口
        webSettings.setAppCacheEnabled(true);//设置缓存
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);//设置支持缩放
        // 将图片调整到适合WebView大小
        webSettings.setUseWideViewPort(true);
        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 显示缩放控件
        webSettings.setDisplayZoomControls(true);
        // 设置默认字体大小;
        webSettings.setDefaultFontSize(12);
    }

    private void initEvent() {
        mWebviewJhActivityWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  如果不需要其他对点击链接事件的处理返回true，否则返回false
                String scheme = Uri.parse(url).getScheme();
                // getScheme returns null when the link has no scheme, and equalsIgnoreCase(null)
                // is false, so such links are blocked too; for example "tel:123" has scheme "tel",
                // returns true here and is never loaded.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return true;
                }
                view.loadUrl(url);
                // Web links are loaded in this WebView instead of being handed to another app;
                // other schemes are not loaded.
                return true;
            }
        });
        mWebviewJhActivityWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, such as 40, shows the bar and sets it
                // to 40.
                if (newProgress == 100) {
                    mProgressBar1JhActivityWebView.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar1JhActivityWebView.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar1JhActivityWebView.setProgress(newProgress);//设置进度值
                }

            }
        });
        mBtnBackJhActivityWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//销毁当前页面，返回到原来的界面。
            }
        });
    }
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras or an empty URL the WebView stays blank, because nothing else in this
        // activity loads a page.
        if (extras != null) {
            url = extras.getString(WED_URL);
            if(!TextUtils.isEmpty(url)){
                mWebviewJhActivityWebView.loadUrl(url);
            }
        }
    }
}
