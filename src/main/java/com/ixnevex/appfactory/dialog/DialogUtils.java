/*
 * Static helpers that build and show the app's dialogs: a login dialog, a logout confirmation
 * sheet that clears login state across modules, a red-envelope dialog sized to the full physical
 * screen, and a non-cancelable user agreement dialog. Each call creates a new dialog and keeps no
 * reference to it, so nothing here prevents two copies from showing at once.
 */
package com.ixnevex.appfactory.dialog;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.reslib.util.JiNanTenant;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * The dialog adds no buttons or listeners of its own; everything shown comes from the
     * dialog_login layout.
     */
    public static void showLoginDialog(Context context) {

        View layout = initLoginDialogView(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.bottom_sheet_fully_transparent);
        builder.setView(layout);
        builder.show();
    }

    @NotNull
    private static View initLoginDialogView(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_login, null);
        LinearLayout llLoginConent = inflate.findViewById(R.id.linear_login_content);
        return inflate;
    }

    public static void showExitDialog(Context context, IOnLoginOutCallback loginOutCallback) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.bottom_sheet_fully_transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_exit, null, false);
        // Logout order: local user data, web cookies, toolbar state, LoginEvent post, SDK logout,
        // live module relogin with UserInfo read again after logout, tenant SDK sign-out, and
        // finally a login-status broadcast carrying an empty UserInfo. The callback runs only
        // after dismiss, once all of this has finished.
        contentView.findViewById(R.id.tv_sure_exit).setOnClickListener(v -> {
            UserInfo.loginOut(context);
            WebBrowserCookie.clearCookie(v.getContext());
            ToolBarIconUtilsKt.noLoginUI();
            EventBus.getDefault().post(new LoginEvent());
            SDKUserTransfer.mofunLoginOut();
            HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(context), null);
            if (JiNanTenant.isJiNanQunCheng(context)) {
                JiNanLiveSDKRefelect.signOut();
            }
            LoginBroadcast.sendLoginStatusBorad(new UserInfo(), context, true);
            dialog.dismiss();
            if (loginOutCallback != null) {
                loginOutCallback.onLoginOut();
            }
        });
        // Cancel only closes the sheet; the logout callback is not called.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * 登录/退出回调
     */
    public interface IOnLoginOutCallback {
        void onLoginOut();
    }

    public static void showRedEnvelopeDialog(Context context, RedEnvelopeListData redEnvelopeListData) {
        RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog(context);
        redEnvelopeDialog.setRedEnvelopeListData(redEnvelopeListData);
        // getRealSize returns the whole physical display, including system bars (for example
        // 1080x2340). Those values become the window's width and height, centred, so the dialog
        // covers the full screen. With no window the dialog shows at its default size.
        Window window = redEnvelopeDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                WindowManager windowManager = window.getWindowManager();
                Point point = new Point();
                Display display = windowManager.getDefaultDisplay();
                //如果全面屏模式，获取整屏幕高度
                display.getRealSize(point);
                Log.d(TAG, "showRedEnvelope  " + point.x + "  " + point.y);
                //设置屏幕居中,并设置windowManager的高宽来控制Dialog的高宽
                attributes.height = point.y;
                attributes.width = point.x;
                attributes.gravity = Gravity.CENTER;
            }
            window.setAttributes(attributes);
        }
        redEnvelopeDialog.show();
    }

    public static void showUserAgreementDialog(FragmentActivity activity, String htmlData) {
        UserAgreementDialog userAgreementDialog = new UserAgreementDialog(activity);
        userAgreementDialog.setOwnerActivity(activity);
        // Back presses and outside touches cannot close this dialog, so it can only be closed from
        // its own content.
        userAgreementDialog.setCancelable(false);
        userAgreementDialog.setContentData(htmlData);
        userAgreementDialog.show();
    }
}
