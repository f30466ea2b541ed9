/*
 * Shows an update prompt filled from a PgyerUpdateBean. It keeps the bean's download URL in the
 * public url field for the caller's listener and shows an UpdateDialog4JiNan with the version name
 * and release note; Dissmiss closes it if it exists.
 */
package com.ixnevex.assembly.views;

import android.content.Context;

import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.newsmodule.model.PgyerUpdateBean;

public class UpdateUiFactory4JiNan {
    UpdateDialog4JiNan mUpdateDialog;
    public String url;
    public static final String UPDATE_ACTION = "com.ixnevex.chinalmcloud.updateapps";

    public void getUpdateDialog(final Context activity, PgyerUpdateBean updateBean,
                                OnUpdateClickListener lis) {
        // Any exception while reading the bean or building the dialog is caught and logged, and no
        // dialog is shown.
        try {
            url =updateBean.getDownloadURL();
            mUpdateDialog = new UpdateDialog4JiNan(activity, updateBean.getVersionName(), updateBean.getReleaseNote());
            mUpdateDialog.setOnUpdateClickListener(lis);
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void Dissmiss() {
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
    }
}
