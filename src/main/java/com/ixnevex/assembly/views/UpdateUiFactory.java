package com.ixnevex.assembly.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.assembly.service.UpdateDownloadService;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

import java.io.File;

import org.json.JSONObject;

public class UpdateUiFactory {
    UpdateDialog mUpdateDialog;
    public String url;
    ProgressDialog mProgress;
    Activity mContext;
    /**
     * Read only when a dialog button is pressed, not when the dialog is built, so setIsforece may
     * be called any time before the user taps.
     */
    boolean isforece=false;
    public void setIsforece(boolean force) {
        this.isforece=force;
    }
    public static final String UPDATE_ACTION = "com.ixnevex.chinalmcloud.updateapps";
    String mDownLoadUrl=null;
    String sdPath;
    private HttpHandler handler;
    /**
     * Needs mContext and mDownLoadUrl, which the Activity overload of getUpdateDialog sets. The
     * target is always FileUtil.FILEAPK/update.apk, and success opens that same path in the
     * package installer.
     */
    public void  updateFcDialog(){
        mProgress=new ProgressDialog(mContext);
        mProgress.setTitle(mContext.getResources().getString(R.string.upgrade_downloading));
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps cannot close the progress dialog, so the Cancel button is the only
        // way out. It cancels the transfer and finishes the activity.
        mProgress.setCancelable(false);

        mProgress.setButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The handler is assigned below, before the dialog is shown, so by the time the
                // user can tap Cancel it normally holds the running download.
                if (handler!=null){
                    try {
                        handler.cancel();
                        mContext.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        final HttpUtils xutils = new HttpUtils();
        sdPath = FileUtil.FILEAPK + "/update.apk";
        File file = new File(sdPath);
        // Removing any earlier update.apk keeps the new download from mixing with an old file at
        // the same path.
        if (file.exists()) {
            file.delete();
        }

        handler= xutils.download(mDownLoadUrl, sdPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 24 and above the installer activity needs an explicit read grant for the
                // URI passed to it.
                if (Build.VERSION.SDK_INT >= 24) {
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                i.setDataAndType(Utility.getFileUrlSafety(mContext, sdPath),
                        "application/vnd.android.package-archive");
                mContext.startActivity(i);
            }
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }

            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Converts the byte counts to a whole percentage for the bar. For example, total
                // 2,000,000 and current 500,000 give 0.25, so the bar shows 25.
                final int rate = (int)( (current * 1.0f/(total * 1.0f))*100);
                Log.i("test","onLoading:rate===>?"+rate);
                mProgress.setProgress(rate);
            }
        });
        mProgress.show();

    }
    /**
     * Expects a body shaped like {"data":{...}} holding downloadURL, versionName and releaseNote.
     * Missing keys become empty strings through optString. Bad JSON or a missing "data" object is
     * caught and logged, and no dialog is shown. This overload leaves mContext and mDownLoadUrl
     * untouched, so the download URL is only handed back through the public url field for the
     * caller's listener.
     */
    public void getUpdateDialog(Context activity, String data,
                                OnUpdateClickListener lis) {
        Log.i("test","update UpdateUiFactory ?result:"+data);
        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
            url =jsonObject.optString("downloadURL");
            mUpdateDialog = new UpdateDialog(activity, jsonObject.optString("versionName"), jsonObject.optString("releaseNote"), true);
            mUpdateDialog.setOnUpdateClickListener(lis);
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps the activity and URL for the button handlers below; the choice of download path
     * happens only when the user confirms.
     */
    public void getUpdateDialog(Activity activity,String releaseNote,String downloadURL,String versionName) {
        mContext=activity;
        mDownLoadUrl = downloadURL;
        try {
            mUpdateDialog = new UpdateDialog(activity,versionName,releaseNote, false);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {
                @Override
                public void onMakeSure() {
                    // The update dialog is closed before the progress dialog or the service
                    // starts, so the two dialogs never overlap.
                    Dissmiss();
                    if (isforece){
                        updateFcDialog();
                    }else{
                        toDownAPKService();
                    }
                }
                @Override
                public void onCancel() {
                    // In forced mode, declining the update closes the calling activity instead of
                    // just the dialog.
                    if (isforece){
                        mContext.finish();
                    }else{
                        Dissmiss();
                    }
                }
            });
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used once the APK is already on disk: confirming skips any download and opens
     * FileUtil.FILEAPK/update.apk directly in the installer.
     */
    public void getUpdateDialogAfter(Activity activity, String releaseNote, String downloadURL, String versionName) {
        mContext = activity;
        mDownLoadUrl = downloadURL;
        try {
            mUpdateDialog = new UpdateDialog(activity, versionName, releaseNote, true);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {
                @Override
                public void onMakeSure() {
                    sdPath = FileUtil.FILEAPK + "/update.apk";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 24) {
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    i.setDataAndType(Utility.getFileUrlSafety(mContext, sdPath),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(i);
                    Dissmiss();
                }

                @Override
                public void onCancel() {
                    Dissmiss();
                }
            });
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void toDownAPKService() {
        // Returns without starting anything if neither Activity-based dialog method has stored a
        // context and URL.
        if (mDownLoadUrl == null || mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, UpdateDownloadService.class);
        // The service receives the download address under the "url" extra.
        intent.putExtra("url", mDownLoadUrl);
        mContext.startService(intent);
    }
    public void Dissmiss() {
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
    }
}
