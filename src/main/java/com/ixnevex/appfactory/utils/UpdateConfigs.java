package com.ixnevex.appfactory.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.service.UpdateDownloadService;
import com.ixnevex.assembly.util.StringUtils;
import com.ixnevex.assembly.views.UpdateUiFactory;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/*
 * 应用程序更新类
 */
public class UpdateConfigs {

    /**
     * Set by updateInfo(OnContinueListener, String) and called by that dialog's continue button;
     * it is null until that method has run.
     */
    OnContinueListener mOnContinueListener;
    public String mUpdate_url;
    Activity mContext;
    public static final int IS_NEED_FORCE_UPDATE = 1;  // 1表示强制升级

    public UpdateConfigs(Activity app_context) {
        mContext = app_context;
    }

    public void forceUpdate(String update_url) {
        this.mUpdate_url = update_url;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext);
        localBuilder.setTitle(StringUtils.loadResString(mContext, R.string._your_version_too_old));
        localBuilder.setMessage(StringUtils.loadResString(mContext, R.string._todownloadnewversion));
        localBuilder.setNeutralButton(StringUtils.loadResString(mContext, R.string.up_level), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toDownLoadApp();
            }
        });
        localBuilder.setNegativeButton(StringUtils.loadResString(mContext, R.string.give_up), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        localBuilder.setCancelable(false);
        localBuilder.create().show();
    }

    /**
     * 判断是否需要更新
     *
     * @param version
     * @return
     */
    public boolean isNeedUpdate(String version) {
        // Compares dot-separated numeric parts left to right against the installed version from
        // StringUtils.getAppInfo. It returns true at the first larger part, and false at the first
        // smaller part or when all compared parts match. Example: "2.1" against "2.0.5" ties at 2,
        // then 1 > 0 gives true; "2.0.5" against "2.0" runs out of installed parts at index 2 and
        // gives true.
        if (TextUtils.isEmpty(version))
            return false;
        try {
            String needUpdateVersion[];
            if (version.contains("."))
                needUpdateVersion = version.split("\\.");
            else {
                needUpdateVersion = new String[1];
                needUpdateVersion[0] = version;
            }
            String appVersion = StringUtils.getAppInfo(mContext, 1);
            String curent_version[] = appVersion.split("\\.");
            for (int i = 0; i < needUpdateVersion.length; i++) {
                if (i == curent_version.length) {
                    return true;
                } else {
                    if (Integer.parseInt(needUpdateVersion[i]) > Integer
                            .parseInt(curent_version[i])) {
                        return true;
                    } else if (Integer.parseInt(needUpdateVersion[i]) < Integer
                            .parseInt(curent_version[i])) {
                        return false;
                    }
                }
            }

        } catch (Exception ex) {
            // A non-numeric part throws NumberFormatException and, like any other exception here,
            // counts as no update needed.
            return false;
        }
        return false;
    }

    public void updateInfo(OnContinueListener onConti, String update_url) {
        this.mUpdate_url = update_url;
        mOnContinueListener = onConti;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext);
        localBuilder.setTitle(StringUtils.loadResString(mContext, R.string._findnewversion));
        localBuilder.setMessage(StringUtils.loadResString(mContext, R.string._todownloadnewversion));
        localBuilder.setNeutralButton(StringUtils.loadResString(mContext, R.string._make_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toDownLoadApp();
            }
        });
        localBuilder.setNegativeButton(StringUtils.loadResString(mContext, R.string._continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnContinueListener.onContinue();
            }
        });
        localBuilder.setCancelable(false);
        localBuilder.create().show();

    }


    /**
     * 显示版本更新对话框
     *
     * @param act
     */
    public void updateInfo(Activity act) {

        // All three values come from the server config in AppFactoryGlobalConfig; building and
        // showing the dialog is left to UpdateUiFactory.
        UpdateUiFactory updateUiFactory = new UpdateUiFactory();
        updateUiFactory.getUpdateDialog(act, AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_message(), AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_url(), AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_versio());
    }

    /**
     * 显示版本更新对话框
     *
     * @param act
     */
    public void updateInfoAfter(Activity act) {
        UpdateUiFactory updateUiFactory = new UpdateUiFactory();
        // Same inputs as updateInfo(Activity), routed to the factory's getUpdateDialogAfter
        // instead.
        updateUiFactory.getUpdateDialogAfter(act, AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_message(), AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_url(), AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_versio());
    }

    /**
     * 强制更新
     *
     * @param act
     */
    public void forceUpdateInfo(Activity act) {

        UpdateUiFactory updateUiFactory = new UpdateUiFactory();
        String message = AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_message();
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_url();
        String version = AppFactoryGlobalConfig.getAppServerConfigInfo(act).getAndroid_update_versio();
        // The force flag is set on this factory instance before getUpdateDialog is called;
        // otherwise the same as updateInfo(Activity).
        updateUiFactory.setIsforece(true);
        updateUiFactory.getUpdateDialog(act, message, url, version);
    }

    public interface OnContinueListener {
        void onContinue();
    }

    /**
     * Opens mUpdate_url with an ACTION_VIEW intent and then ends the process, but only when
     * WebBrowser.WebClient.queryIntentActivities returns true; with a null URL or a false result
     * it returns and the app keeps running.
     */
    private void toDownLoadApp() {
        if (mUpdate_url == null)
            return;
        Uri curl = Uri.parse(mUpdate_url);
        Intent it = new Intent(Intent.ACTION_VIEW, curl);
        if (WebBrowser.WebClient.queryIntentActivities(mContext, it)) {
            mContext.startActivity(it);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * wifi环境下开启后台线程下载APK
     *
     * @param mContext
     * @param url
     */
    public void wifiToDownLoadApp(Context mContext, String url) {
        // The URL and isWifi=true travel as extras to UpdateDownloadService; the mContext
        // parameter shadows the Activity field, so any Context works here.
        Intent intent = new Intent(mContext,
                UpdateDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("isWifi", true);
        mContext.startService(intent);
    }

}
