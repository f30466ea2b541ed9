/*
 * Shows a web page in a WebBrowser view and decides, from the "tag" argument and the login state,
 * whether to add user and contract parameters to its URL. initView registers the JavaScript
 * bridges and the chrome and page clients. It then either loads the URL itself or calls
 * getLoginInfo, which loads the page, shows a login dialog or opens the login screen. Chrome
 * progress callbacks post messages to the fragment's handler, and handleMessage uses them to drive
 * the progress bar and the loading overlay. The login state recorded in onPause is compared in the
 * LoginEvent subscriber to decide whether to reload, and isInvokedLogin stops the login screen
 * from opening twice before that event arrives.
 */
package com.ixnevex.newsmodule.fragment.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.InnerDialogView;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.KunMingXinHuaSDK;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.javascript.H5PayJavaScriptInterface;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.MJavaScriptInterface;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

/**
 * Subclasses can override onSetTitle, setWebViewParam and initWebViewClient, and the cancel action
 * of the login dialog behaves differently for NavigateLinkFragment.
 */
@SuppressLint("HandlerLeak")
public class WebViewFragment extends HqySBFragment {
    /**
     * Script-visible bridge names: one MJavaScriptInterface instance is registered under both
     * GETMFSIGN and ANDROID, and onDestroy removes all three names.
     */
    public static final String ANDROID = "android";
    public static final String H5PAY = "H5APP";//用于h5支付的js调用Android
    public static final String GETMFSIGN = "mfsign";


    /**
     * Random identifier created once for each fragment instance.
     */
    protected final String ViewId = UUID.randomUUID().toString();

    protected String locationUrl = null;
    protected ProgressBar webPageLoadProgress;
    /**
     * When true and the user is logged out, getLoginInfo shows the login dialog. Only tag 1 sets
     * it.
     */
    protected boolean flag = false;
    protected boolean componentFirst = true;
    /**
     * When true and flag is false, getLoginInfo opens the login screen instead of loading. The
     * LoginEvent handler clears it for tag 2.
     */
    protected boolean delayLoginTag = false;

    protected final int LOGIN_CODE = 999;//登录请求码


    protected ImageView mLoadingImage;
    protected View mLoadingLayout;
    protected int invokeShouldLoaderUrlTimes = 0;
    protected boolean beforePauseIsLogin = false;//保存pause之前是否是登录状态
    public String newsType = "";
    /**
     * While true, onProgressChanged posts nothing. A progress value of 0 or onPageStarted clears
     * it.
     */
    protected boolean isComplete = false;  // 是否完毕
    public static String TITLEACTION = "com.ixnevex.resetnametitle";
    public static String ACTION = "com.ixnevex.thiscontainerisvisible";
    /**
     * Last progress value that handleMessage applied. Once it reaches 25 it controls which later
     * updates are ignored.
     */
    protected int lastProgress = 0;

    protected InnerDialogView dialogView;
    /**
     * Guard for goTologin. It is cleared only when a LoginEvent arrives.
     */
    protected boolean isInvokedLogin;
    protected ArticleItem articleItem;
    protected WebBrowser mWebBrowser;
    /**
     * Copy of the "tag" argument, 2 when absent. The modes are described at the point where
     * initView reads it.
     */
    protected int needToken;

    /**
     * URL of the last load that went through parameter appending. The logged-out tag 2 branch of
     * getLoginInfo loads without updating it.
     */
    protected String afterMgSignUrlOrgin;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_link_webview;
    }

    @Override
    public void initView() {
        webPageLoadProgress = (ProgressBar) findViewById(R.id.webPageLoadProgress);
        mWebBrowser = (WebBrowser) findViewById(R.id.mWebBrowser);

        // The bridges are added before any loadUrl call, so the first page can already call them.
        MJavaScriptInterface mjsi = new MJavaScriptInterface(getActivity(), mWebBrowser);
        mWebBrowser.addJavascriptInterface(mjsi, GETMFSIGN);
        mWebBrowser.addJavascriptInterface(mjsi, ANDROID);
        H5PayJavaScriptInterface hpjsi = new H5PayJavaScriptInterface(getActivity());//用于h5支付的js调用Android
        mWebBrowser.addJavascriptInterface(hpjsi, H5PAY);

        setWebViewParam();
        setLoadImage();

        locationUrl = getFragmentArguments().getString("url");
        newsType = getFragmentArguments().getString("newsType", "");

        articleItem = getFragmentArguments().getParcelable("data");

        // The clients must be in place before the branches below call loadUrl, otherwise progress
        // and finish callbacks would not reach this fragment.
        initWebViewClient();

        // 0为链接不拼接用户信息，1为拼接用户信息且提示登录，2为已登录时拼接用户信息
        needToken = getFragmentArguments().getInt("tag", 2);

        // Tag 1 sets flag so a logged-out user is prompted. Tag 2 loads with user info when logged
        // in, or with contract parameters only when not. Tag 0 or any other value loads here with
        // contract parameters only, and loads nothing when url is empty.
        if (needToken == 1) {// 需要Token url且提示登录
            flag = true;
            getLoginInfo();
        } else if (needToken == 2) {
            getLoginInfo();
        } else if (!TextUtils.isEmpty(locationUrl)) {
            // A URL with news type 1001011 is loaded unchanged.
            if (!newsType.equals("1001011"))    locationUrl = WebUrlContractParam.getContract(locationUrl, getActivity());//该类型不拼接参数
            afterMgSignUrlOrgin = locationUrl;
            mWebBrowser.loadUrl(locationUrl);
        }
    }

    protected void setWebViewParam() {
        // The page starts at 25 percent scale. With a wide viewport and built-in zoom (on-screen
        // controls hidden), the user can pinch to zoom.
        mWebBrowser.setInitialScale(25);
        mWebBrowser.getSettings().setSupportZoom(true);
        mWebBrowser.getSettings().setBuiltInZoomControls(true);
        mWebBrowser.getSettings().setDisplayZoomControls(false);
        mWebBrowser.getSettings().setUseWideViewPort(true);
    }

    protected void initWebViewClient() {
        // The SDK detail object may be null, so every hook into it is null-checked.
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().init(mWebBrowser);
        }
        mWebBrowser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-up and only when there is history, and it goes to
                // the previous page. Returning false otherwise lets the host handle back.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mWebBrowser.canGoBack()) {//监听back 能够返回到网页上级页面
                    mWebBrowser.goBack();
                    return true;
                }
                return false;
            }
        });
        mWebBrowser.setWebChromeClient(new WebBrowser.WebChrome(getActivity(), mWebBrowser, this) {

            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A value of 0 marks a new load, so isComplete is cleared before the check below.
                if (newProgress == 0) {
                    isComplete = false;
                }
                if (isComplete) return;

                // Values below 100 send what=1 with the value in arg1. A value of 100 sends
                // what=0, which hides the bar and the overlay.
                if (newProgress < 100) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = newProgress;
                    getHandler().sendMessage(message);
                } else {
                    getHandler().sendEmptyMessage(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.i("test", "onReceivedTitle:" + title);
                super.onReceivedTitle(view, title);
                // onSetTitle is empty in this class, so titles have an effect only in subclasses
                // that override it.
                onSetTitle(title);
            }
        });
        mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay and bar are hidden on finish even if progress messages never reached
                // 100.
                setLoadImageGone();
                getHandler().sendEmptyMessage(0);
                if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
                    KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPageFinished(view);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isComplete = false;
            }
            @Override
            protected void pageError() {
                super.pageError();
                // On a load error only the overlay is hidden here.
                setLoadImageGone();
            }
        });
    }

    protected void onSetTitle(String title) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go both to the browser and to the SDK detail object, and each is null-checked.
        if (mWebBrowser != null)
            mWebBrowser.onActivityResult(requestCode, resultCode, data);
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPause();
        }
        if (mWebBrowser != null) {
            mWebBrowser.onPause();
        }
        // Recorded after pausing, so onResultOrResumeHandle can tell whether a login happened
        // while the fragment was away. It stays false if onPause never ran.
        beforePauseIsLogin = UserInfo.getUserInfo(getActivity()).isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebBrowser != null)
            mWebBrowser.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultOrResumeHandle(LoginEvent event) {
        // Clears the goTologin guard so the login screen can be opened again later.
        isInvokedLogin = false;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // This reduces to three conditions: the tag is not 0, the user was logged out at the last
        // pause, and, for tag 2, the user is logged in now. Example: with tag 1, logged out at
        // pause and still logged out, the dialog is shown again. With tag 2 in the same case,
        // nothing happens.
        if (needToken != 0 && !beforePauseIsLogin &&
                !(needToken == 2 && !beforePauseIsLogin && !userInfo.isLogin())) {
            // Any open dialog is dismissed first, because getLoginInfo may attach a new one.
            if (dialogView != null) {
                dialogView.dismiss();
                dialogView = null;
            }

            if (needToken == 1) {// 需要Token url且提示登录
                flag = true;
                getLoginInfo();
            } else if (needToken == 2) {
                // Clearing the tag keeps getLoginInfo from falling through to goTologin.
                delayLoginTag = false;
                getLoginInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Queued progress messages are dropped first, so handleMessage cannot touch views after
        // the browser is destroyed.
        if (getHandler() != null) {
            getHandler().removeMessages(0);
            getHandler().removeMessages(1);
        }
        if (mWebBrowser != null) {
            // The bridges are removed, then the browser is switched to an empty page, stopped and
            // destroyed, in that order.
            mWebBrowser.removeJavascriptInterface(GETMFSIGN);//移除js事件
            mWebBrowser.removeJavascriptInterface(ANDROID);//移除js事件
            mWebBrowser.removeJavascriptInterface(H5PAY);//移除js事件
            mWebBrowser.loadUrl("about:blank");
            mWebBrowser.stopLoading();
            mWebBrowser.destroy();
        }
        if (dialogView != null) {
            dialogView.dismiss();
            // The listener is set to null so the dialog no longer refers to this fragment.
            dialogView.dialogListener = null;
            dialogView = null;
        }

        super.onDestroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            int progress = msg.arg1;

            // Once lastProgress is at least 25, higher values are ignored and a lower value resets
            // it. Trace: 10 shows the bar and stores 10. Next, 30 shows, is hidden at once, and
            // stores 30. Then 50 returns false. Then 5 resets to 0, shows the bar and stores 5.
            if (lastProgress >= 25) {
                if (progress > lastProgress) return false;//进度已超过25时不再更新，减少频繁刷新视图

                if (progress < lastProgress) {
                    lastProgress = 0;//进度回退说明重新加载，重置记录
                }
            }

            webPageLoadProgress.setProgress(progress);
            webPageLoadProgress.setVisibility(View.VISIBLE);
            // At 25 or more, message 0 hides the bar again right after the update, so the bar is
            // visible only early in a load.
            if (msg.arg1 >= 25) {
                getHandler().sendEmptyMessage(0);
            }
            lastProgress = progress;
        } else if (msg.what == 0) {
            webPageLoadProgress.setVisibility(View.GONE);
            setLoadImageGone();
        }
        return true;
    }

    /***
     * 获取用户信息，参见{@link WebViewFragment#needToken}说明
     */
    protected void getLoginInfo() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Checks run in this order: a logged-in user gets the URL with user info, flag shows the
        // dialog, delayLoginTag opens the login screen, and tag 2 falls back to the contract-only
        // URL. Any other case loads nothing.
        if (userInfo.isLogin()) {//如果已经登录直接向地址拼接参数
            if (!TextUtils.isEmpty(locationUrl)) {
                String contractUserInfoUrl;
                if (!newsType.equals("1001011")) {//该类型不拼接参数
                    contractUserInfoUrl = WebUrlContractParam.getContractUserInfoUrl(userInfo, locationUrl, getActivity());
                } else {
                    contractUserInfoUrl = locationUrl;
                }
                afterMgSignUrlOrgin = contractUserInfoUrl;
                mWebBrowser.loadUrl(contractUserInfoUrl);
            }
        } else if (flag) {
            showLoginDialog();
        } else if (delayLoginTag) {
            goTologin();
        } else {
            if (needToken == 2 && !TextUtils.isEmpty(locationUrl)) {
                String url = !newsType.equals("1001011") ? WebUrlContractParam.getContract(locationUrl, getActivity())
                        : locationUrl;
                mWebBrowser.loadUrl(url);
            }
        }
    }


    /***
     * 显示用户登录提示
     */
    protected void showLoginDialog() {
        // The overlay is hidden and any earlier dialog is dismissed and unlinked before the new
        // one is attached to the content view.
        setLoadImageGone();
        if (dialogView != null) {
            dialogView.dismiss();
            dialogView.dialogListener = null;
            dialogView = null;
        }
        // Falls back to getContext when the fragment has no activity.
        if (getActivity() != null) {
            dialogView = new InnerDialogView(getActivity());
        } else {
            dialogView = new InnerDialogView(getContext());
        }
        dialogView.attachView(getRealyContentView());
        dialogView.setTitle(getContext().getResources().getString(R.string.wenxintishi));
        dialogView.setOkayLabel(R.string.sure);
        dialogView.setCancelLabel(R.string.cancel);
        dialogView.setDialogContent(R.string.please_login);
        dialogView.dialogListener = new InnerDialogView.InnerDialogListener() {
            @Override
            public void innerDialogOkAction() {
                dialogView.dismiss();
                dialogView = null;
                goTologin();
            }

            @Override
            public void innerDialogCancelAction() {
                FragmentActivity activity = getActivity();
                // Cancel in NavigateLinkFragment closes the dialog and runs getLoginInfo again.
                // Any other instance finishes the host activity.
                if (WebViewFragment.this instanceof NavigateLinkFragment) {
                    dialogView.dismiss();
                    dialogView = null;
                    getLoginInfo();
                } else
                    activity.finish();
            }
        };
    }

    protected synchronized void goTologin() {
        // While a login is pending, repeated calls (for example from the dialog and from
        // delayLoginTag) return here. The method is synchronized so the check and the set cannot
        // interleave.
        if (isInvokedLogin) return;
        isInvokedLogin = true;
        Intent intent = new Intent();
        intent.putExtra("id", FGTag.TagID);
        LoginUtils.invokeLogin(getActivity(), intent, LOGIN_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that initView reads from the fragment arguments.
        outState.putInt("tag", needToken);
        outState.putString("url", locationUrl);
        super.onSaveInstanceState(outState);
    }

    public void setLoadImage() {
        mLoadingImage = (ImageView) findViewById(R.id.mLoadingImage);
        mLoadingLayout = findViewById(R.id.mLoadingLayout);

        // The configured H5 loading image is used only if it is already in Glide's disk cache.
        // Otherwise the bundled default_load drawable is shown.
        if (GlideUtils.haveDiskCache(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(), getActivity())) {
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(), mLoadingImage, null, ContextCompat.getDrawable(getActivity(), R.drawable.default_load), true);
        } else {
            if (getActivity() != null) {
                Glide.with(getActivity()).load(R.drawable.default_load).into(mLoadingImage);
            }
        }

        // The overlay stays visible until setLoadImageGone hides it, which happens on finish, on
        // error, at 25 percent progress or when the login dialog appears.
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    GlideUtils.GlideLoadListener loadListener;

    public void setLoadImageGone() {
        // Both the hide and the ACTION broadcast depend on this check. Once the posted hide has
        // run, later calls neither post nor broadcast.
        if (mLoadingLayout.getVisibility() == View.VISIBLE) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.GONE);
                }
            });
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION));
        }
    }

    public void setLoadImageVisible() {
        // Posted on the root view, so the overlay is shown again and its image reloaded after any
        // hides already queued there.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                setLoadImage();

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Browser pause and resume follow the hidden state, and exceptions from either call are
        // ignored.
        if (mWebBrowser == null) return;

        try {
            if (hidden) {
                mWebBrowser.onPause();
            } else {
                mWebBrowser.onResume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void choosed() {
        // Being chosen counts as becoming visible and resumes the browser. unChosoed pauses it the
        // same way.
        super.choosed();
        onHiddenChanged(false);
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        onHiddenChanged(true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) return;

        // When every requested permission is held, the browser is told camera access is allowed.
        if (PermissionUtils.hasSelfPermissions(getActivity(), permissions)) {
            if (mWebBrowser != null)
                mWebBrowser.alllowedCameraPermissons();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), permissions)) {
                // If a rationale should be shown, the same permissions are requested again, with
                // their count as the request code.
                ActivityCompat.requestPermissions(getActivity(), permissions, permissions.length);
            } else {
                // When no rationale should be shown, the browser gets a rejection and the user is
                // offered a dialog that leads to the app settings.
                if (mWebBrowser != null) {
                    mWebBrowser.rejectCameraPermissons();
                    showRationaleDialog(R.string.note_give_permission);
                }
            }
        }
    }

    final void showRationaleDialog(int messageResId) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.button_allow,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {

                                // Allow opens the app's detail settings through Utility. Deny only
                                // closes the dialog, and back cannot dismiss it.
                                Utility.getAppDetailSettingIntent(getActivity());
                            }
                        })
                .setNegativeButton(R.string.button_deny, null)
                .setCancelable(false)
                .setTitle(R.string.help)
                .setMessage(messageResId)
                .show();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }
}
