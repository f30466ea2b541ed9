/*
 * Wraps an app's own WebChromeClient so a WebView can report the page it shows while the app's
 * callbacks keep working. Each overridden callback forwards to the wrapped client when there is
 * one, and otherwise falls back to the default WebChromeClient behaviour. onProgressChanged also
 * schedules this object as a Runnable on the WebView. run then reports the WebView's current URL
 * through HqyAgent.postWebPage. The file chooser and autofill hooks are not public WebChromeClient
 * methods, so they reach the wrapped client by reflection.
 */
package com.pelrelia.android.analytics;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

/**
 * Named: 兼容原Webview调用
 */

final class HqyWebChromeClient extends WebChromeClient implements Runnable {

    /**
     * The WebView is held weakly so the delayed report posted on it does not keep a discarded
     * WebView alive; run does nothing once it has been collected.
     */
    private WeakReference<WebView> viewWeakReference;
    /**
     * May be null; every callback checks it before forwarding.
     */
    private WebChromeClient outerClient;

    /**
     * With a null client the wrapper acts as a plain WebChromeClient apart from the page report.
     */
    HqyWebChromeClient(WebView webView, WebChromeClient client) {
        viewWeakReference = new WeakReference<>(webView);
        outerClient = client;
    }

    @Override
    public void run() {
        WebView webView = viewWeakReference.get();
        if (webView != null) {
            // The URL is read when the delayed task runs, not when it was scheduled, so a URL
            // change within the delay is reported instead of the earlier one.
            HqyAgent.postWebPage(webView.getContext(), webView.getUrl());
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // The wrapped client is told first, before the report is scheduled.
        if (outerClient != null) {
            outerClient.onProgressChanged(webView, newProgress);
        }
        // Once the page is at least 60% loaded and has a URL, any pending report is cancelled and
        // a new one is posted one second out. Progress updates of 60, 80 and 100 arriving 200 ms
        // apart therefore give a single report about one second after the 100 update.
        if (newProgress >= 60 && !TextUtils.isEmpty(webView.getUrl())) {
            // Removing this runnable first keeps at most one report pending for each wrapper.
            webView.removeCallbacks(this);
            webView.postDelayed(this, 1000L);
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Callbacks that return a value pass on the wrapped client's answer, because that answer
        // tells the WebView whether the dialog was handled; with no wrapped client the default
        // result is returned.
        return outerClient != null ? outerClient.onJsPrompt(webView, url, message, defaultValue, jsPromptResult) : super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Void callbacks like this one do nothing when no client is wrapped.
        if (outerClient != null) {
            outerClient.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (outerClient != null) {
            outerClient.onReceivedIcon(webView, bitmap);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        if (outerClient != null) {
            outerClient.onReceivedTouchIconUrl(webView, url, precomposed);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (outerClient != null) {
            outerClient.onShowCustomView(view, customViewCallback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (outerClient != null) {
            outerClient.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (outerClient != null) {
            outerClient.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return outerClient != null ? outerClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (outerClient != null) {
            outerClient.onRequestFocus(webView);
        }
    }

    @Override
    public void onCloseWindow(WebView webView) {
        if (outerClient != null) {
            outerClient.onCloseWindow(webView);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return outerClient != null ? outerClient.onJsAlert(webView, url, message, jsResult) : super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return outerClient != null ? outerClient.onJsConfirm(webView, url, message, jsResult) : super.onJsConfirm(webView, url, message, jsResult);
    }


    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return outerClient != null ? outerClient.onJsBeforeUnload(webView, url, message, jsResult) : super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (outerClient != null) {
            outerClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (outerClient != null) {
            outerClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (outerClient != null) {
            outerClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (outerClient != null) {
            outerClient.onGeolocationPermissionsHidePrompt();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (outerClient != null) {
            outerClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (outerClient != null) {
            outerClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public boolean onJsTimeout() {
        return outerClient != null ? outerClient.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (outerClient != null) {
            outerClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }


    /**
     * The boolean tells the WebView whether the message was handled, so the wrapped client's
     * answer is returned unchanged.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return outerClient != null ? outerClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return outerClient != null ? outerClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return outerClient != null ? outerClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (outerClient != null) {
            outerClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return outerClient != null ? outerClient.onShowFileChooser(webView, filePathCallback, fileChooserParams) : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * getDeclaredMethod finds only a method declared directly on the wrapped client's own class,
     * not one it inherits; a missing method or any exception thrown by the call is printed and
     * swallowed.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (outerClient != null) {
            try {
                outerClient.getClass().getDeclaredMethod("openFileChooser", ValueCallback.class, String.class, String.class).invoke(outerClient, valueCallback, acceptType, capture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reflective forwarding for the two-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (outerClient != null) {
            try {
                outerClient.getClass().getDeclaredMethod("openFileChooser", ValueCallback.class, String.class).invoke(outerClient, valueCallback, acceptType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-argument form, forwarded the same way.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (outerClient != null) {
            try {
                outerClient.getClass().getDeclaredMethod("openFileChooser", ValueCallback.class).invoke(outerClient, valueCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Autofill setup is forwarded by reflection in the same way and is ignored when no client is
     * wrapped.
     */
    public void setupAutoFill(Message msg) {
        if (outerClient != null) {
            try {
                outerClient.getClass().getDeclaredMethod("setupAutoFill", Message.class).invoke(outerClient, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
