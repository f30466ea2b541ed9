package com.ixnevex.model.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's WebView for articles, links and H5 pages. It sends the extra request headers that pages
 * set through the JS bridge ({@link #header}), hands activity results to its chrome client (file
 * choosing) and to JS bridge objects that started an activity ({@link IActivityOnResult4Js}), and
 * turns a two-finger pinch into a font step for the article page ({@link ZoomTouchListener}).
 */
public class WebBrowser extends WebView {
    private static final String TAG = "WebBrowser";

    /** Set by the article page that hosts this browser. */
    public boolean isFromImgTxtFrg;
    /** The article page's font control; null leaves pinches to the WebView. */
    public ZoomTouchListener zoomTouchListener;
    /** Extra headers sent with every network page this browser loads. */
    public final Map<String, String> header = new LinkedHashMap<>();

    /**
     * Bridge objects by name, kept in step with add/removeJavascriptInterface so activity results
     * can reach them; adding under a used name replaces the old object.
     */
    private final Map<String, Object> jsInterfaces = new HashMap<>();
    private WebClient webBrowserClient;
    private WebChrome webChrome;
    private ScaleGestureDetector scaleGestureDetector;

    public WebBrowser(Context context) {
        this(context, null);
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebSetting(this);
    }

    /**
     * The settings every app page needs: JavaScript, DOM storage, pages fitted to the screen, and
     * http resources inside https pages.
     */
    public static void setWebSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are switched on per WebView; setAcceptCookie alone does not cover
        // them.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Writes the cookies a page has set (for url) to storage, so they outlive the process.
     */
    public static void saveCookie(String url, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        Log.d(TAG, "save cookie of " + url + ": " + cookieManager.getCookie(url));
        // flush() writes every cookie in memory to disk, not only those of url, which only feeds
        // the log line.
        cookieManager.flush();
    }

    @Override
    public void loadUrl(String url) {
        // Headers go only with http and https URLs; other loads use the plain call. The map is
        // copied so later edits to header don't reach this request.
        if (!header.isEmpty() && URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url, new HashMap<>(header));
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        jsInterfaces.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        jsInterfaces.remove(name);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // Only a WebClient is kept; any other client sets this to null, so getWebBrowserClient
        // never returns a client that was replaced.
        webBrowserClient = client instanceof WebClient ? (WebClient) client : null;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Only a WebChrome is kept; with any other client, activity results and camera answers are
        // not forwarded.
        webChrome = client instanceof WebChrome ? (WebChrome) client : null;
    }

    public WebClient getWebBrowserClient() {
        return webBrowserClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChrome != null) {
            webChrome.onActivityResult(requestCode, resultCode, data);
        }
        // Loops over an array snapshot so a bridge object may add or remove interfaces inside its
        // callback without a ConcurrentModificationException.
        for (Object object : jsInterfaces.values().toArray()) {
            if (object instanceof IActivityOnResult4Js) {
                ((IActivityOnResult4Js) object).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The camera permission a page's file choosing asked for was granted: choose now. */
    public void alllowedCameraPermissons() {
        if (webChrome != null) {
            webChrome.openFileChooser();
        }
    }

    /** The camera permission was refused: the page's file choosing ends with nothing chosen. */
    public void rejectCameraPermissons() {
        if (webChrome != null) {
            webChrome.cancelFileChooser();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a zoom listener, any touch of two or more fingers is consumed here and never
        // reaches the WebView's own zoom or scroll; single-finger events pass through.
        if (zoomTouchListener != null && event.getPointerCount() > 1) {
            if (scaleGestureDetector == null) {
                scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    float scale = 1f;

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // scale is the product of all factors in one gesture, e.g. 1.1 × 1.2 =
                        // 1.32 means the fingers spread.
                        scale = 1f;
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scale *= detector.getScaleFactor();
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        if (zoomTouchListener == null) {
                            return;
                        }
                        // One font step per gesture, however far the fingers move; a scale of
                        // exactly 1 does nothing.
                        if (scale > 1f) {
                            zoomTouchListener.zoomLarge();
                        } else if (scale < 1f) {
                            zoomTouchListener.zoomSmall();
                        }
                    }
                });
            }
            scaleGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Pinch steps of the article font. */
    public interface ZoomTouchListener {
        void zoomLarge();

        void zoomSmall();
    }

    /** A JS bridge object that started an activity for a result. */
    public interface IActivityOnResult4Js {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Opens network links in the same view (with the browser's headers); other schemes (tel:, mail,
     * app links) go to an app that handles them, if any.
     */
    public static class WebClient extends WebViewClient {
        protected WebView webView;
        protected Context context;

        public WebClient(Activity activity, WebView webView) {
            this.webView = webView;
            // The activity is preferred for starting other apps; with neither activity nor view,
            // other-scheme links are dropped.
            this.context = activity != null ? activity : webView != null ? webView.getContext() : null;
        }

        /** True when some installed activity can handle the intent. */
        public static boolean queryIntentActivities(Context context, Intent intent) {
            return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true in both branches: the WebView never navigates by itself. Loads go through
            // loadUrl so a WebBrowser applies its headers to followed links.
            if (URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url) || url.startsWith("javascript:")) {
                loadUrl(view, url);
                return true;
            }
            matchDefaultUrl(url);
            return true;
        }

        /** Loads a link in the view itself. */
        protected void loadUrl(WebView view, String url) {
            view.loadUrl(url);
        }

        /** Hands a link of another scheme (tel:, mail, app links) to an app that handles it, if any. */
        protected void matchDefaultUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (context != null && queryIntentActivities(context, intent)) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "no app for " + url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images or scripts are ignored; only the main document's
            // failure counts as a page error.
            if (request.isForMainFrame()) {
                pageError();
            }
        }

        /** The page itself (not one of its resources) failed to load. */
        protected void pageError() {
            Log.w(TAG, "page failed to load: " + (webView != null ? webView.getUrl() : null));
        }
    }

    /**
     * Lets pages choose files (asking for the camera first when a fragment is there to receive the
     * answer) and use the location.
     */
    public static class WebChrome extends WebChromeClient {
        public static final int FILE_CHOOSER_REQUEST = 0x15;
        static final int CAMERA_PERMISSION_REQUEST = 0x16;

        protected Activity activity;
        protected WebView webView;
        protected Fragment fragment;
        private ValueCallback<Uri[]> filePathCallback;
        private FileChooserParams fileChooserParams;

        public WebChrome(Activity activity, WebView webView) {
            this(activity, webView, null);
        }

        public WebChrome(Activity activity, WebView webView, Fragment fragment) {
            this.activity = activity;
            this.webView = webView;
            this.fragment = fragment;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier unanswered request is finished with null before the new one is stored, so
            // no callback is left pending.
            cancelFileChooser();
            this.filePathCallback = filePathCallback;
            this.fileChooserParams = fileChooserParams;
            // The camera is asked for only when a fragment can receive the answer, which must come
            // back through alllowedCameraPermissons or rejectCameraPermissons.
            if (fragment != null && ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            } else {
                openFileChooser();
            }
            return true;
        }

        void openFileChooser() {
            if (filePathCallback == null || fileChooserParams == null) {
                return;
            }
            Intent intent = fileChooserParams.createIntent();
            try {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                } else if (activity != null) {
                    activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                } else {
                    // No host to start the chooser from: the request ends empty rather than
                    // waiting.
                    cancelFileChooser();
                }
            } catch (ActivityNotFoundException e) {
                cancelFileChooser();
            }
        }

        void cancelFileChooser() {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
            fileChooserParams = null;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Other request codes belong to other callers; a result with no pending callback is
            // dropped.
            if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Cleared so a later result or cancel cannot answer the same callback twice.
            filePathCallback = null;
            fileChooserParams = null;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            try {
                new AlertDialog.Builder(activity != null ? activity : webView.getContext()).setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The last false means the choice is not remembered, so the page
                                // asks again next time.
                                callback.invoke(origin, true, false);
                            }
                        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        }).setCancelable(false).show();
            } catch (Exception e) {
                // If the dialog cannot be shown, location is refused rather than left unanswered.
                callback.invoke(origin, false, false);
            }
        }

        /** The page is gone: a pending file choice ends empty and the hosts are let go. */
        public void destory() {
            cancelFileChooser();
            // Dropping the hosts lets them be collected even if this client outlives the page.
            activity = null;
            fragment = null;
            webView = null;
        }
    }
}
