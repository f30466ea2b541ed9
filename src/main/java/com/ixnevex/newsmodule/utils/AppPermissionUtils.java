package com.ixnevex.newsmodule.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.assembly.util.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Asks for permissions through RxPermissions and hands the result (true only when all are granted)
 * to the caller; with showSettingDialog a refusal offers the app's settings page.
 */
public class AppPermissionUtils {

    /**
     * result and permissions must not be null; result is called for every request that actually
     * starts.
     */
    public static void doAuthPermissionCall(final FragmentActivity activity, final Consumer<Boolean> result, String[] permissions, final boolean showSettingDialog) {
        // Without an activity nothing is requested and result is never called, so callers must not
        // wait on it.
        if (activity == null) {
            return;
        }
        // RxPermissions.request emits one Boolean, true only when every permission is granted.
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // The caller hears the outcome first, before any settings dialog appears.
                result.accept(granted);
                if (!granted && showSettingDialog) {
                    new AlertDialog.Builder(activity)
                            .setTitle(com.ixnevex.model.R.string.help)
                            .setMessage(com.ixnevex.model.R.string.note_give_permission)
                            .setPositiveButton(com.ixnevex.model.R.string.button_allow, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the app's settings page; what the user does there is
                                    // not reported to result.
                                    Utility.getAppDetailSettingIntent(activity);
                                }
                            })
                            .setNegativeButton(com.ixnevex.model.R.string.button_deny, null)
                            .show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error in the request counts as refused, so result still gets an answer, and
                // no settings dialog is shown.
                result.accept(false);
            }
        });
    }
}
