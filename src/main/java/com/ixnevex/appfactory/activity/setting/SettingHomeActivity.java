/*
 * Runs the app's settings screen: it looks up each settings row, wires every row to one click
 * handler, and opens sub-screens, starts login or signs the user out from there. The push switch
 * mirrors the system notification permission, which onResume re-reads. Toggling that switch only
 * shows a dialog that points to the system settings. The autoplay switch writes straight to
 * AppConfig. An inner AsyncTask measures the Glide photo cache when the screen opens. When
 * flagged, the same task first clears WebView data, the Glide disk cache and the WebView
 * databases, then shows the new size in MB.
 */
package com.ixnevex.appfactory.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.UserAgreementDetailActivity;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.view.Switchview;
import com.ixnevex.assembly.clickutils.NoDoubleClickUtils;
import com.ixnevex.assembly.util.DataCleanManager;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.ixnevex.reslib.view.SimpleDialog;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the click listener for every row, so onClick tells the rows apart by view id, or
 * by reference for the sign-out button.
 */
public class SettingHomeActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    protected View suggesstionLayout;
    protected View clearCacheLayout;
    protected View appUpdateLayout;
    protected View declareLayout;
    protected View aboutUpLayout;
    //字体设置
    protected View imgTxtNewsDetailFont;
    /**
     * Shown only when the is_bird_language string resource equals "1".
     */
    protected View language_choose;
    /**
     * Filled in by BufferCacheActionTask.onPostExecute with the measured cache size, e.g. "3.5MB".
     */
    protected TextView setting_cache;
    protected TextView currentFontSize;
    /**
     * Created once in initViewChild and used by setCurrentFontSize on each resume to read the
     * stored font choice.
     */
    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    Switchview autoplay_switch;
    Switchview push_switch;
    /**
     * Gets a click listener only if the user was logged in when the screen was created.
     */
    View exitAccount;
    protected TextView statement_name;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewChild();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected void initViewChild() {
        setTitle(R.string.setting);
        exitAccount = findViewById(R.id.exitAccount);
        //圆角背景
        Drawable drawable = DefaultBgUtil.generateRoundShapeDrawable(getResources()
                .getDimensionPixelSize(R.dimen.dimen3), DefaultBgUtil.getTintColor(this));
        // Rounded background tinted with the app's theme colour from DefaultBgUtil.
        exitAccount.setBackground(drawable);
        // Login state is checked once here; when logged out the button is hidden and has no
        // listener, so the exitAccount branch in onClick cannot run.
        if (UserInfo.isLogin(this)) {
            exitAccount.setVisibility(View.VISIBLE);
            exitAccount.setOnClickListener(this);
        } else {
            exitAccount.setVisibility(View.GONE);
        }
        statement_name = findViewById(R.id.statement_name);
        suggesstionLayout = findViewById(R.id.suggesstionLayout);
        clearCacheLayout = findViewById(R.id.clearCacheLayout);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        declareLayout = findViewById(R.id.declareLayout);
        aboutUpLayout = findViewById(R.id.aboutUpLayout);
        setting_cache = findViewById(R.id.setting_cache);
        autoplay_switch = (Switchview) findViewById(R.id.autoplay_switch);
        push_switch = (Switchview) findViewById(R.id.push_switch);
        imgTxtNewsDetailFont = Utility.findViewById(mRootView, R.id.imgTxtNewsDetailFont);
        currentFontSize = (TextView) Utility.findViewById(mRootView, R.id.currentFontSize);
        language_choose = Utility.findViewById(mRootView, R.id.language_choose);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);

        final AppConfig appConfig = new AppConfig(this);
        // This listener changes no stored setting and only shows a dialog; the switch is synced to
        // the real permission again by checkPush in onResume.
        push_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                //提示用户开启推送
                showOpenPushDialog();
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                //提示用户关闭推送
                showClosePushDialog();
            }
        });
        //文章自动播放
        Boolean isStartAutoPlay = appConfig.isAutoplay();
        // The saved value is applied before the listener below is attached.
        autoplay_switch.toggleSwitch(isStartAutoPlay);
        autoplay_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                // Saves the new value, then sets the switch to match it.
                appConfig.setAutoplay(true);
                appConfig.isSettedAutoPlay();
                autoplay_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                appConfig.setAutoplay(false);
                appConfig.isSettedAutoPlay();
                autoplay_switch.toggleSwitch(false);
            }
        });

        // With isClearFlag left false, this run only measures the cache size to fill
        // setting_cache; no dialog appears and nothing is deleted.
        BufferCacheActionTask cacheActionTask = new BufferCacheActionTask();
        cacheActionTask.executeOnExecutor(Executors.newCachedThreadPool());

        suggesstionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);
        aboutUpLayout.setOnClickListener(this);
        imgTxtNewsDetailFont.setOnClickListener(this);
        language_choose.setOnClickListener(this);
        // 是否显示语言选择
        if ("1".equals(getResources().getString(R.string.is_bird_language))) {
            language_choose.setVisibility(View.VISIBLE);
        } else {
            language_choose.setVisibility(View.GONE);
        }

        //用户协议名字
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name))
            statement_name.setText(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        findViewById(R.id.re_user_agreement_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_user_agreement)).setText(TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name) ? "用户服务协议" : AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        findViewById(R.id.re_privacy_policy_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // When isDoubleClick reports a rapid repeat tap, every branch is skipped and the tap does
        // nothing.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // One Intent is built up front and used only by the branches that call setClass on it.
            Intent intent = new Intent();
            if (v.getId() == R.id.aboutUpLayout) {
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.declareLayout) {
                intent.setClass(this, DeclareActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.clearCacheLayout) {
                clearBufferHandle();
            } else if (v.getId() == R.id.suggesstionLayout) {
                // 判断是否需要登录
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
                    if (UserInfo.isLogin(this)) {
                        intent.setClass(this, SuggesstionActivity.class);
                        startActivity(intent);
                    } else {
                        // 去登录
                        LoginUtils.invokeLogin(this);
                    }
                } else {
                    intent.setClass(this, SuggesstionActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.appUpdateLayout) {

            } else if (v.getId() == R.id.imgTxtNewsDetailFont) {
                intent.setClass(this, FontSizeSettingActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.language_choose) {
                intent.setClass(this, LanguageChooseActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.re_user_agreement_layout) {
                // The int picks the document: 0 for the user agreement row here, 1 for the privacy
                // policy row below.
                UserAgreementDetailActivity.startActivity(this,0, UserAgreementDetailActivity.class);
            } else if (v.getId() == R.id.re_privacy_policy_layout) {
                UserAgreementDetailActivity.startActivity(this,1, UserAgreementDetailActivity.class);
            } else if (v == exitAccount) {
                // getUserInfo is read here, before UserInfo.loginOut on the next line runs, so the
                // live module receives the user as it was before sign-out.
                HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(this), null);
                UserInfo.loginOut(this);
                ToolBarIconUtilsKt.noLoginUI();
                SDKUserTransfer.mofunLoginOut();
                YouzanSDK.userLogout(this);
                // Only the tenant that JiNanTenant identifies also signs out of that live SDK.
                if (JiNanTenant.isJiNanQunCheng(this)) {
                    JiNanLiveSDKRefelect.signOut();
                }
                // After every SDK is signed out, other components are told through a broadcast
                // carrying an empty UserInfo and an EventBus LoginEvent, and then the screen
                // closes.
                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), this, true);// 发广播
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the label and switch reflect changes made in
        // FontSizeSettingActivity or in the system notification settings.
        setCurrentFontSize();
        checkPush();
    }

    protected void setCurrentFontSize() {
        // Reads the stored font type and turns it into the label shown beside the row.
        ImgTxtNewsFontControl.TYPE typeCurrent = imgTxtNewsFontControl.getWebViewFont(this);
        String s = imgTxtNewsFontControl.getWebViewFontLabel(typeCurrent, this);
        currentFontSize.setText(s);
    }

    private void clearBufferHandle() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(getResources().getString(R.string.setting_huancun_dlg));
        // Only the confirm button starts clearing; cancel just closes the dialog.
        ad.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                BufferCacheActionTask cacheActionTask = new BufferCacheActionTask();
                cacheActionTask.isClearFlag = true;
                // A clearing task gets its own new cached thread pool, just like the measuring
                // task started in initViewChild.
                cacheActionTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }).setNegativeButton(R.string.cancel, null);
        // The dialog can't be dismissed by back or an outside tap, so the user must pick a button.
        ad.setCancelable(false);
        ad.create().show();
    }

    protected void checkPush() {
        NotificationManagerCompat notify = NotificationManagerCompat.from(this);
        // The switch reflects the system-level permission, not any stored app setting.
        if (!notify.areNotificationsEnabled()) {
            push_switch.toggleSwitch(false);
        } else {
            push_switch.toggleSwitch(true);
        }
    }

    protected void showOpenPushDialog() {
        // Confirm opens the system notification settings. Declining sets the switch back to off,
        // because the permission was not changed.
        Utility.showMessage(SettingHomeActivity.this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.open_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳到设置界面
                Utility.jumpNotificationSetting(SettingHomeActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                push_switch.toggleSwitch(false);
            }
        }, false);
    }

    protected void showClosePushDialog() {
        Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.close_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳到设置界面
                Utility.jumpNotificationSetting(SettingHomeActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining to disable notifications puts the switch back on.
                push_switch.toggleSwitch(true);
            }
        }, false);
    }

    /**
     * Returns the Glide photo cache size in MB; with isClearFlag set it clears caches first and
     * shows a blocking progress dialog.
     */
    class BufferCacheActionTask extends AsyncTask<Void, Void, Double> {

        /**
         * Created only in clear mode, so onPostExecute uses a non-null dialog to tell whether to
         * show the "cleared" toast.
         */
        SimpleDialog dialog;

        /**
         * Must be set before executeOnExecutor, because onPreExecute and doInBackground both read
         * it.
         */
        boolean isClearFlag = false;

        @Override
        protected void onPreExecute() {
            if (isClearFlag) {
                // WebView clearing happens in onPreExecute, which runs on the main thread where a
                // WebView must be created.
                looperClearWebView();
                dialog = new SimpleDialog(SettingHomeActivity.this);
                dialog.setCancelable(false);
                dialog.updateText(R.string.clearcachetips);
                dialog.show();
            }
        }

        @Override
        protected Double doInBackground(Void... params) {
            // Only this Glide photo cache folder is measured; the WebView data cleared elsewhere
            // is not counted.
            File fileCache = Glide.getPhotoCacheDir(SettingHomeActivity.this);
            if (isClearFlag) {
                Glide.get(SettingHomeActivity.this).clearDiskCache();
                // 清除数据库
                try {
                    deleteDatabase("webview.db");
                    deleteDatabase("webviewCache.db");
                    deleteDatabase("webviewCookiesChromium.db");
                    deleteDatabase("webviewCookiesChromiumPrivate.db");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                // The folder size is divided by 1024 twice to give MB, e.g. 3,670,016 / 1024 /
                // 1024 = 3.5. Any exception returns 0.
                return DataCleanManager.getFolderSize(fileCache) * 1.0 / 1024 / 1024;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0D;
        }

        protected void looperClearWebView() {
            // A throwaway WebView is used only to call the clear methods; clearCache(true) also
            // removes cached files on disk.
            WebView webView = new WebView(SettingHomeActivity.this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            WebBrowserCookie.clearCookie(SettingHomeActivity.this);
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            if (dialog != null) {
                dialog.dismiss();
                ToastUtil.show(SettingHomeActivity.this, R.string.clearcachecomplete);
            }
            // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 3.5
            // becomes "3.5MB", 2.456 becomes "2.46MB" and 0 becomes "0MB".
            DecimalFormat df = new DecimalFormat("0.##");
            setting_cache.setText(df.format(aDouble) + "MB");
        }
    }

}
