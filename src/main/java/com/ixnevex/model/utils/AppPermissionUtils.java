/*
 * Requests runtime permissions through RxPermissions for an IPersmissonsAction, which supplies the
 * must and normal permission lists and the callbacks to run. When everything is granted, or at
 * least the must permissions are held, it calls afterCreateView and then initView. When the system
 * still allows asking, it asks again for the must permissions only. Otherwise it shows a dialog
 * that opens the app settings or simply reports the denial through someOnePermissionDenied.
 */
package com.ixnevex.model.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;
import com.ixnevex.model.interfaces.IPersmissonsAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import permissions.dispatcher.PermissionUtils;

public class AppPermissionUtils {

    /**
     * withNormal adds the normal permissions to the request; the retry after a denial passes
     * false, so only the must set is asked again.
     */
    public static void invokeStartPermission(final IPersmissonsAction iPersmissonsAction, final FragmentActivity context, boolean withNormal) {


        final RxPermissions rxPermissions = new RxPermissions(context);

        String[] allPremissions = null;

        if (withNormal) {
            // Must permissions fill the front of the combined array and normal ones follow; e.g. 2
            // must and 3 normal give a length-5 array with the normal ones at indexes 2 to 4.
            allPremissions = new String[iPersmissonsAction.getMustPermissons().length + iPersmissonsAction.getNormalPermissons().length];

            System.arraycopy(iPersmissonsAction.getMustPermissons(), 0, allPremissions, 0,
                    iPersmissonsAction.getMustPermissons().length);
            System.arraycopy(iPersmissonsAction.getNormalPermissons(), 0, allPremissions, iPersmissonsAction.getMustPermissons().length, iPersmissonsAction.getNormalPermissons().length);

        } else {
            allPremissions = iPersmissonsAction.getMustPermissons();
        }

        try {
            rxPermissions.request(allPremissions)
                    .subscribe(new Consumer<Boolean>() {
                                   @Override
                                   public void accept(Boolean granted) throws Exception {
                                       // RxPermissions emits true here only when every requested
                                       // permission was granted.
                                       if (granted) {

                                           iPersmissonsAction.afterCreateView();

                                           iPersmissonsAction.initView();
                                       } else {
                                           // Denying only normal permissions still lets the screen
                                           // proceed, because this check looks at the must
                                           // permissions alone.
                                           if (PermissionUtils.hasSelfPermissions(context, iPersmissonsAction.getMustPermissons())) {

                                               iPersmissonsAction.afterCreateView();

                                               iPersmissonsAction.initView();

                                           } else if (PermissionUtils.shouldShowRequestPermissionRationale(context, iPersmissonsAction.getMustPermissons())) {

                                               // The system still permits prompting, so the must
                                               // permissions are requested again; this repeats for
                                               // as long as the user keeps denying with prompting
                                               // still permitted.
                                               invokeStartPermission(iPersmissonsAction, context, false);

                                           } else {

                                               // The app can no longer prompt, so the user is sent
                                               // to settings or the denial is reported; both
                                               // buttons call someOnePermissionDenied, and
                                               // setCancelable(false) keeps the dialog from closing
                                               // without a button press.
                                               new AlertDialog.Builder(context)
                                                       .setPositiveButton(com.ixnevex.model.R.string.button_allow,
                                                               new DialogInterface.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(@NonNull DialogInterface dialog, int which) {
                                                                       // 跳转到应用设置界面
                                                                       Utility.getAppDetailSettingIntent(context);

                                                                       iPersmissonsAction.someOnePermissionDenied();

                                                                   }
                                                               })
                                                       .setNegativeButton(com.ixnevex.model.R.string.button_deny, new DialogInterface.OnClickListener() {
                                                           @Override
                                                           public void onClick(@NonNull DialogInterface dialog, int which) {

                                                               iPersmissonsAction.someOnePermissionDenied();
                                                           }
                                                       })
                                                       .setCancelable(false)
                                                       .setTitle(com.ixnevex.model.R.string.help)
                                                       .setMessage(com.ixnevex.model.R.string.note_give_permission)
                                                       .show();
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                        // Errors from the request stream are ignored, and so are exceptions thrown
                        // by the request call itself in the outer catch.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * 任一权限需要向用户说明申请理由时返回 true，否则返回 false
     */
    static boolean shouldShowRequestPermissionRationale(Activity activity, String... permission) {
        // Stops at the first permission that needs a rationale; an empty argument list gives
        // false.
        for (String per : permission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, per)) {
                return true;
            }
        }
        return false;
    }
}
