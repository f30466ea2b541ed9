/*
 * Holds back a fragment's setup until runtime permissions are settled. Once the view exists,
 * devices on API 23 or higher first request the optional list from getNormalPermissons. Then,
 * whatever the user chose, they request the required list from getMustPermissons; older devices go
 * straight to setup. onRequestPermissionsResult uses two flags to tell which stage a result
 * belongs to. Only when every required permission is held does allPermissionAllowed run initArgs,
 * initView and initOther. A final refusal shows a dialog whose buttons lead either to that same
 * call or to someOnePermissionDenied.
 */
package com.ixnevex.model.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限检测碎片
 */

public abstract class AbstractPermissionFragment extends BaseFragment {

    /**
     * 普通权限
     */
    boolean isInvokeNormalPermissions = false;
    /**
     * 关键权限
     */
    boolean isInvokeMustPermissions = false;

    /**
     * 返回需要申请的权限
     */
    @NonNull
    public abstract String[] getNormalPermissons();

    /**
     * Required permissions; an empty array counts as all granted and setup starts at once.
     */
    @NonNull
    public abstract String[] getMustPermissons();


    /**
     * 所有权限通过
     */
    final void allPermissionAllowed() {
        // Runs the BaseFragment setup in the order initArgs, initView, initOther. The
        // onViewCreated below does not call BaseFragment's version, so this is how initView is
        // reached here.
        initArgs();
        initView();
        initOther();
    }

    /**
     * 存在某一个权限没给过，进行dialog提醒给权限，给完权限后无任何回调，需自行调用
     */
    public abstract void someOnePermissionDenied();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state or arguments are stored before inflation so getFragmentArguments already
        // returns them when initArgs runs later; saved state wins when both exist.
        if (savedInstanceState != null) {
            createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            createBundle = getArguments();
        }
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Replaces BaseFragment.onViewCreated without calling it, so the white background and
        // content description are set here, and the setup calls wait for the permission checks.
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setContentDescription(this.getClass().getSimpleName() + Calendar.getInstance().getTime());
        afterCreateView();
        // Runtime permissions exist only from Android 6.0 (API 23); below that, permissions are
        // granted at install, so setup runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkNormalPermissions();
        } else {
            allPermissionAllowed();
        }
    }

    final void checkNormalPermissions() {
        // An empty optional list, or one already fully granted, moves straight to the required
        // stage.
        if (getNormalPermissons().length > 0) {
            if (PermissionUtils.hasSelfPermissions(getActivity(), getNormalPermissons())) {
                checkMustPermissions();
            } else {
                isInvokeNormalPermissions = true;
                // The request code is the number of permissions asked for, and
                // onRequestPermissionsResult matches it against the returned array length; e.g.
                // three optional permissions give request code 3.
                ActivityCompat.requestPermissions(getActivity(), getNormalPermissons(), getNormalPermissons().length);
            }
        } else {
            checkMustPermissions();
        }
    }


    final void checkMustPermissions() {
        // Clearing the flag ends the optional stage, so later results are read as answers to the
        // required request.
        isInvokeNormalPermissions = false;
        if (getMustPermissons().length > 0) {
            if (PermissionUtils.hasSelfPermissions(getActivity(), getMustPermissons())) {
                allPermissionAllowed();
            } else {
                isInvokeMustPermissions = true;
                ActivityCompat.requestPermissions(getActivity(), getMustPermissons(), getMustPermissons().length);
            }
        } else {
            allPermissionAllowed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int currentRequestSize = permissions.length;
        // Empty results, or results whose array length differs from the request code, are ignored.
        if (currentRequestSize > 0 && currentRequestSize == requestCode) {
            if (isInvokeNormalPermissions) {
                // The optional stage never blocks: grant results are not examined and the required
                // stage starts regardless.
                checkMustPermissions();
            } else if (isInvokeMustPermissions) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    allPermissionAllowed();
                } else {
                    // When PermissionUtils reports that a rationale should be shown, the same
                    // request is simply repeated; otherwise the dialog is shown.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), getMustPermissons())) {
                        ActivityCompat.requestPermissions(getActivity(), getMustPermissons(), getMustPermissons().length);
                    } else {
                        showNoPermissionsDialog();
                    }
                }
            }
        }
    }


    public final void showNoPermissionsDialog() {
        // Builds the PermissionRequestImpl that the dialog buttons drive, bound to the current
        // activity.
        showRationaleDialog(R.string.note_give_permission, new PermissionRequestImpl(getActivity()));
    }


    /**
     * 权限不足时提醒给权限Dialog
     */
    final void showRationaleDialog(int messageResId, final PermissionRequest request) {
        // Not cancelable, so back or outside touches cannot dismiss it; one of the two buttons
        // must run proceed or cancel.
        new AlertDialog.Builder(getActivity())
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


    /**
     * Dialog callback that holds the activity only weakly; once the activity has been collected,
     * both callbacks return without doing anything.
     */
    final class PermissionRequestImpl implements PermissionRequest {
        final WeakReference<Activity> weakTarget;

        PermissionRequestImpl(Activity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            if (weakTarget.get() == null) {
                return;
            }
            // Re-checks the required permissions because they may have been granted in the
            // meantime. Otherwise Utility.getAppDetailSettingIntent is called with the activity
            // and the subclass is told of the refusal.
            if (PermissionUtils.hasSelfPermissions(weakTarget.get(), getMustPermissons())) {
                allPermissionAllowed();
            } else {
                Utility.getAppDetailSettingIntent(weakTarget.get());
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
     * 视图创建后、检查权限之前调用
     */
    protected void afterCreateView() {

    }

}
