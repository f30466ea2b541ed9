/*
 * Handles the raw server response of a login request for screens with their own UI hooks:
 * setClickEnable, callDismiss and loginState are empty here, and subclasses can override them. On
 * success with data.meta, it sends a social login with no mobile to phone binding. Otherwise it
 * opens the invitation-code page for new registrations without stopping, saves the user, and then
 * either loads a login ambush through the presenter or sets RESULT_OK and runs the tenant
 * subscription or follow step. The screen is finished only when the host activity's class name
 * equals ModuleReferenceConfig.LoginActivity. Failures with an error description show a dialog
 * instead of a toast.
 */
package com.ixnevex.model.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.presenter.InteractDataPresenter;
import com.ixnevex.interactsdk.ui.iview.InteractDataIView;
import com.ixnevex.model.R;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginCallback implements DataInvokeCallBack<BaseMessageReciver>, InteractDataIView {
    /**
     * Public fields filled by the constructors; platform always starts as the platform_appfactory
     * string and is merged into meta before saving.
     */
    InteractDataPresenter interactDataPresenter;
    protected Activity mContext;
    public boolean isSocialLogin = false;
    public String openid;
    public String platform;

    public BaseLoginCallback(Activity context) {
        // Non-social login with an empty openid.
        this(context, false, "");
    }

    public BaseLoginCallback(Activity context, boolean isSocialLogin, String openid) {
        mContext = context;
        platform = mContext.getResources().getString(R.string.platform_appfactory);
        this.isSocialLogin = isSocialLogin;
        this.openid = openid;
        interactDataPresenter = new InteractDataPresenter(this, context);
    }

    @Override
    public void success(BaseMessageReciver result) {
        // Re-enables input before any branch, so every response path unlocks it.
        setClickEnable(true);
        String message = mContext.getResources().getString(R.string.login_faield);
        JSONObject data = result.orginData.optJSONObject("data");
        if (result.state && data != null) {
            JSONObject meta = data.optJSONObject("meta");

            // Both tokens are stored before the meta check, even when meta is missing.
            UserInfo.putRongYunToken(data, meta);

            UserInfo.putYouZanToken(data, meta);

            if (meta != null) {

                // Dismisses before the binding check, so the progress UI is hidden on that path
                // too.
                callDismiss();

                String mobile = meta.optString("mobile");
                boolean otherFuc = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0;
                // Unlike AbsLoginCallBack, the binding path neither saves the user, calls
                // loginState nor closes the login screen.
                if (isSocialLogin && otherFuc && TextUtils.isEmpty(mobile)) {
//                qq,  wechat
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity");
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", platform);
                    mContext.startActivity(intent);
                    return;
                }
                //isregiste
                boolean isRegiste = "true".equals(meta.optString("isRegiste"));
                // Registration starts the invitation page without returning and without token or
                // user id extras, so saving, ambush and finishing below still run.
                if (isRegiste) {
                    Intent detailIntent = new Intent();
                    detailIntent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.InvitationCodeActivity");
                    mContext.startActivity(detailIntent);
                }
                try {
                    meta.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserInfo.saveUserInfo(meta, mContext);
                Utility.showToast(mContext, R.string.login_success);
                // With a login ambush, loginState(true), the result and any finish are left to
                // showInteractData or noInteract.
                Ambush ambush = havaAmbush();
                if (ambush != null) {
                    interactDataPresenter.loadAmbushDetailData(ambush.getId());
                    return;
                }
                loginState(true);
                mContext.setResult(-1, mContext.getIntent());
                //特定租户
                boolean isBenxi = mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi));
                if (isBenxi) {
                    setSubPanelActivity();
                } else {
                    boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
                    if (needInterestLabels) {
                        setFollowActivity();
                    }
                }
                // Only the configured login activity is finished; any other host stays open.
                if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName())) {

                    mContext.finish();
                }
                return;
            }
        } else {
            //登陆失败
            callDismiss();
            // loginState(false) runs only when the state is false, not when data or meta is
            // missing.
            mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
            JSONObject error = result.orginData.optJSONObject("error");
            loginState(false);
            if (error != null) {
                String string = error.optString("description", message);
                // The description, or the default text when absent, is shown in a dialog instead
                // of a toast.
                showNoticePopupWindow(string);
                // show fail text message
                return;
            }
        }


        // Reached when data or meta is missing, or the state is false without an error object; in
        // the latter case callDismiss runs a second time.
        callDismiss();
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, message);
    }

    @Override
    public void fault(Object error) {
        //登陆失败
        loginState(false);
        setClickEnable(true);
        callDismiss();
        FileUtil.saveTextFile(FileUtil.CACHE + "normal_login_info_failed.txt", error + "");
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, R.string.login_faield);
    }

    /**
     * Touching outside does not close the dialog; the OK button dismisses it if it is showing. A
     * null msg keeps the layout's own text.
     */
    public void showNoticePopupWindow(String msg) {

        View view = View.inflate(mContext, R.layout.login_notice, null);

        TextView loginNoticeMsg = (TextView) view.findViewById(R.id.loginNoticeMsg);
        TextView loginNoticeOk = (TextView) view.findViewById(R.id.loginNoticeOk);

        final Dialog dialog = new Dialog(mContext, R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        if (msg != null) {
            loginNoticeMsg.setText(msg);
        }

        loginNoticeOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Empty hook for hiding progress UI; it is called on every response path.
     */
    public void callDismiss() {

    }

    /**
     * Empty hook given true on each success outcome except phone binding, and false on explicit
     * failure or fault.
     */
    protected void loginState(boolean state){

    }

    /**
     * Returns the first member ambush of type "login", or null for a null, empty or unmatched
     * list.
     */
    protected final Ambush havaAmbush() {
        List<Ambush> list = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMemberAmbush();
        if (list == null || list.size() == 0) return null;
        for (Ambush ambush : list) {
            if ("login".equals(ambush.getType())) return ambush;
        }
        return null;
    }

    /**
     * Null-safe: the presenter is destroyed once and nulled, so a second call skips it.
     */
    public void dispose() {
        if (interactDataPresenter != null) {
            interactDataPresenter.destory();
            interactDataPresenter = null;
        }

        mContext = null;
    }

    /**
     * Same SUB_<userid> gate as in AbsLoginCallBack, but the callback gets the application context
     * and this method never finishes the page.
     */
    public void setSubPanelActivity() {
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation curUserConfiguRation = new ConfiguRation(mContext);
            boolean isCurUserLogined = curUserConfiguRation.getShardBoolean("SUB_" + userInfo.getUserid(), false);

            if (isCurUserLogined) return;

            SubUserDataInvokeCallBack subCallBack = new SubUserDataInvokeCallBack(mContext.getApplicationContext());
            SubUserInvoker subUserInvoker = new SubUserInvoker(subCallBack);
            subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
        }
    }

    /**
     * Opens FollowActivity while FOLLOW_<userid> is unset, using NEW_TASK from the application
     * context; it never finishes the page.
     */
    public void setFollowActivity() {
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation curUserConfiguRation = new ConfiguRation(mContext);
            boolean isCurUserLogined = curUserConfiguRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);

            if (isCurUserLogined) return;

            Intent intent = new Intent();
            intent.setClassName(mContext.getApplicationContext(), "com.ixnevex.newsmodule.activity.FollowActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Empty hook for enabling input; success and fault always call it with true.
     */
    public void setClickEnable(boolean enable) {

    }

    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        loginState(true);
        Utility.showToast(mContext, R.string.login_success);

        mContext.getIntent().putExtra("ambushData", ambushDetail);
        mContext.setResult(-1, mContext.getIntent());

        //特定租户
        boolean isBenxi = mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi));
        if (isBenxi) {
            setSubPanelActivity();
        } else {
            boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
            if (needInterestLabels) {
                setFollowActivity();
            }
        }

        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName())) {

            mContext.finish();
        }
    }

    @Override
    public void noInteract() {
        loginState(true);
        Utility.showToast(mContext, R.string.login_success);
        mContext.setResult(-1);

        //特定租户
        boolean isBenxi = mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi));
        if (isBenxi) {
            setSubPanelActivity();
        } else {
            boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
            if (needInterestLabels) {
                setFollowActivity();
            }
        }

        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName())) {

            mContext.finish();
        }
    }
}
