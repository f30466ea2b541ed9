/*
 * Keeps one process-wide SVProgressHUD in static fields and offers static calls that show it with
 * a status, info, success or error message. Each show call first goes through initDialog, which
 * dismisses whatever is on screen. The Context sits behind a WeakReference, so once that Context
 * is collected the comparison fails and a new HUD is built.
 */
package com.veldetro.project.gxapp.model.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * DialogUtils 工具类
 */

public class DialogUtils {

    private static SVProgressHUD mDialog;

    private static WeakReference<Context> mContext;

    public static void initDialog(Context context) {
        // An existing HUD is reused and dismissed first, so a new message replaces the old one. A
        // caller with a different Context gets a new HUD built with its own Context.
        if (mDialog == null || mContext == null || mContext.get() != context) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new SVProgressHUD(context);
            mContext = new WeakReference<Context>(context);
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Instance method over the static HUD; an earlier static call must already have created
     * mDialog.
     */
    public void show() {
        mDialog.show();
    }

    public static void showWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showWithStatus(msg);
    }

    public static void showWithStatus(Context context) {
        initDialog(context);
        mDialog.showWithStatus("请稍等");
    }

    /**
     * With show false nothing happens, and a HUD already on screen stays up.
     */
    public static void showWithStatus(Context context, boolean show) {
        if (show) {
            initDialog(context);
            mDialog.showWithStatus("请稍等");
        }
    }

    public static void showInfoWithStatus(String msg, Context context) {
        initDialog(context);
        // Info and error messages use the BlackCancel mask type; the other show calls use the
        // library default.
        mDialog.showInfoWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    public static void showSuccessWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showSuccessWithStatus(msg);
    }

    public static void showErrorWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showErrorWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    public static void disMissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes the next call build a fresh HUD.
            mDialog = null;
        }
    }

    /**
     * Returns any existing HUD even if it was built for another Context, and leaves mContext
     * unchanged.
     */
    public static SVProgressHUD getDialog(Context context) {
        if(mDialog==null){
            mDialog = new SVProgressHUD(context);
            return mDialog;
        }else{
            return mDialog;
        }
    }

}
