/*
 * Runs a two-stage runtime permission check when the activity is created: first the subclass's
 * normal permission set, then its must-have set, ending in allPermissionAllowed or, through a
 * dialog, someOnePermissionDenied. Each request passes the size of its permission array as the
 * request code, and onRequestPermissionsResult uses that size plus the two flags to tell which
 * stage answered. Normal permissions never block progress; a refused must-have set is re-requested
 * while the system still allows a rationale, otherwise a non-cancelable dialog hands control to
 * PermissionRequestImpl.
 */
package com.ixnevex.model.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public abstract class AbstractPermissionActivity extends FragmentActivity4ChangeTheme {

    /**
     * Set just before the normal set is requested and cleared when checkMustPermissions starts, so
     * a result arriving while it is true belongs to the normal stage.
     */
    boolean isInvokeNormalPermissions = false;

    /**
     * Set when the must-have set is requested; the result handler only looks at it when the normal
     * flag is false.
     */
    boolean isInvokeMustPermissions = false;

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 dangerous permissions are granted at run time, so they are checked
            // and requested here.
            checkNormalPermissions();
        } else {
            // Older releases grant declared permissions at install time, so the flow ends at once.
            allPermissionAllowed();
        }
    }

    /**
     * 需要一般权限吗?
     */
    final void checkNormalPermissions() {
        if (getNormalPermissons().length > 0) {
            if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
                checkMustPermissions();
            } else {
                isInvokeNormalPermissions = true;
                // The request code is the array length, e.g. two permissions give code 2, which
                // onRequestPermissionsResult compares with the returned array length.
                ActivityCompat.requestPermissions(this,
                        getNormalPermissons(),
                        getNormalPermissons().length);
            }
        } else {
            checkMustPermissions();
        }
    }

    /**
     * 需要重要权限吗?
     */
    final void checkMustPermissions() {
        // Clearing here means a later result is not taken for the normal stage once that stage has
        // finished.
        isInvokeNormalPermissions = false;
        if (getMustPermissons().length > 0) {
            if (PermissionUtils.hasSelfPermissions(this, getMustPermissons())) {
                allPermissionAllowed();
            } else {
                isInvokeMustPermissions = true;
                ActivityCompat.requestPermissions(this,
                        getMustPermissons(),
                        getMustPermissons().length);
            }
        } else {
            allPermissionAllowed();
        }
    }
    
    @NonNull
    public abstract String[] getNormalPermissons();

    /**
     * 本应用必须需要的权限集
     */
    @NonNull
    public abstract String[] getMustPermissons();

    /**
     * 必须权限已被允许
     */
    public abstract void allPermissionAllowed();

    /**
     * 至少一个权限被拒绝
     */
    public abstract void someOnePermissionDenied();

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results whose array length differs from the request code are ignored, e.g. code 3 with
        // two returned permissions.
        if (permissions.length > 0 && permissions.length == requestCode) {
            // Whatever the user chose for the normal set, the flow moves on to the must-have set.
            if (isInvokeNormalPermissions)
                checkMustPermissions();
            else if (isInvokeMustPermissions) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    allPermissionAllowed();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, getMustPermissons())) {
                    // The user refused but can still be asked again, so the must-have set is
                    // requested once more with the same length-based code.
                    ActivityCompat.requestPermissions(this,
                            getMustPermissons(),
                            getMustPermissons().length);
                } else {
                    // Refused with no further system prompt possible, so the user is sent through
                    // the rationale dialog.
                    showNoPermissionsDialog();
                }
            }
       }
    }

    /**
     * Callbacks for the rationale dialog; proceed rechecks the must-have set and cancel reports
     * denial, and both do nothing once the weakly held activity has been collected.
     */
    final class PermissionRequestImpl implements PermissionRequest {

        final WeakReference<Activity> weakTarget;

        PermissionRequestImpl(Activity target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            if (weakTarget.get() == null) {
                return;
            }
            // Grants made in the meantime, for example in the system settings, count as success.
            if (PermissionUtils.hasSelfPermissions(weakTarget.get(), getMustPermissons())) {
                allPermissionAllowed();
            } else {
                //需要的这些权限要在权限设置界面手动设置
                Utility.getAppDetailSettingIntent(weakTarget.get());
                // Denial is reported right after Utility.getAppDetailSettingIntent is given the
                // activity, without waiting for a later grant.
                someOnePermissionDenied();
            }
        }

        @Override
        public void cancel() {
            if (weakTarget.get() == null) {
                return;
            }
            someOnePermissionDenied();
        }
    }

    /**
     * Show screen already being denied
     */
    public void showNoPermissionsDialog() {
        showRationaleDialog(R.string.note_give_permission, new PermissionRequestImpl(this));
    }

    public final void showRationaleDialog(int messageResId, final PermissionRequest request) {
        // The dialog cannot be dismissed by back or an outside touch, so only the positive or
        // negative button resolves the request.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.help)
                .setMessage(messageResId)
                .show();
    }
}
