/*
 * Handles the result of a login request in two forms: loginSuccess receives a parsed UserInfo, and
 * success receives the raw server response and reads user data from its data.meta object. Both
 * share one decision chain. A social login with no mobile, when server config enables bind_mobile,
 * goes to phone binding; a new registration goes to the invitation-code page; a configured "login"
 * ambush starts a presenter load whose answer arrives in showInteractData. Otherwise the result is
 * set to OK, and tenant or interest-label settings choose between a subscription lookup, the
 * follow page or a plain close. Subclasses supply finishCurrentPage; dispose drops the activity
 * and destroys the presenter.
 */
package com.ixnevex.model.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrelia.app.user.interfaces.ISignInStateResult;
import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.config.DataCollectConfig;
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
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own interact view, so the presenter built in the constructor reports back through
 * showInteractData and noInteract.
 */
public abstract class AbsLoginCallBack implements ISignInStateResult<UserInfo>, DataInvokeCallBack<BaseMessageReciver>, InteractDataIView {
    protected InteractDataPresenter interactDataPresenter;
    protected Activity mContext;
    /**
     * The caller sets these before the request; openid and platform are forwarded as extras only
     * on the phone-binding path, and success also merges platform into the saved meta.
     */
    protected boolean isSocialLogin = false;
    protected String openid;
    protected String platform;

    public AbsLoginCallBack(Activity mContext) {
        this.mContext = mContext;
        interactDataPresenter = new InteractDataPresenter(this, mContext);
    }

    public boolean isSocialLogin() {
        return isSocialLogin;
    }

    public void setSocialLogin(boolean socialLogin) {
        isSocialLogin = socialLogin;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public void loginSuccess(UserInfo o) {
        if (o != null) {
            String mobile = o.getMobile();
            // True only when server config has an other-function block whose bind_mobile is
            // positive; a missing block counts as disabled instead of throwing.
            boolean otherFuc = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0;

            // Example: a social login with bind_mobile 1 and an empty or null mobile opens phone
            // binding and returns before the user info is saved.
            if (isSocialLogin && otherFuc && TextUtils.isEmpty(mobile)) {

//                qq,  wechat
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity");
                intent.putExtra("openid", openid);
                intent.putExtra("platform", platform);
                mContext.startActivity(intent);
                finishCurrentPage();
                return;
            }

            Utility.showToast(mContext, R.string.login_success);
            // Saving here comes before every remaining branch, so each path past the binding check
            // leaves the user stored.
            o.saveUserInfo(mContext);
            com.veldetro.project.gxapp.model.utils.TokenGetter.requestToken(mContext);

            // The nickname page is started without returning, so the registration, ambush or
            // finish steps below still run after it.
            checkUserNickName(o);
            if (o.isRegiste()) {

                // Analytics failures are caught so they cannot block the move to the
                // invitation-code page.
                try {
                    AnalysisUtils.registAnalysis(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goToInvitationCodeActivity(o.getToken(), o.getUserid());
                return;
            }

            // With a login ambush, closing is deferred: the presenter's answer reaches
            // showInteractData, which sets the result and finishes the page.
            Ambush ambush = havaAmbush();
            if (ambush != null) {
                interactDataPresenter.loadAmbushDetailData(ambush.getId());
                return;
            }
            // -1 is Activity.RESULT_OK; the activity's own intent is returned as the data.
            mContext.setResult(-1, mContext.getIntent());

            // Data collection gets the user id only on this direct path, because the registration
            // and ambush branches return before it.
            DataCollectConfig.getConfig().setUserId(o.getUserid());
            //特定租户
            boolean isBenxi = mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi));
            if (isBenxi) {
                // setSubPanelActivity finishes the page only when it sends no subscription
                // request, so this call also covers the case where a request was sent.
                setSubPanelActivity();
                finishCurrentPage();
            } else {
                // Static flag read directly; setFollowActivity finishes the page itself, so the
                // else branch is the only other close.
                boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
                if (needInterestLabels) {
                    setFollowActivity();
                } else {
                    finishCurrentPage();
                }
            }

        } else {
            // A null user is reported through loginFailed with the generic fault tip.
            loginFailed(mContext.getResources().getString(R.string.signmodule_faulttips));
        }
    }

    /**
     * Overridable; it may start the nickname page but never finishes the login page, leaving that
     * to the caller's flow.
     */
    protected void checkUserNickName(UserInfo o) {
        try {
            // Only the string "1" counts as sensitive; bad or absent origin JSON leaves the
            // nickname alone (absent: the signed-out user the login pages check after a refusal).
            if (o.getOriginData() != null && "1".equals(new JSONObject(o.getOriginData()).optString("isSensitivity"))) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.ModifyNickNameActivity");
                intent.putExtra("hasSensitiveWords", true);
                mContext.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes token and user id as extras and closes the login page, skipping the ambush and tenant
     * steps.
     */
    private void goToInvitationCodeActivity(String token, String userid) {
        Intent intent = new Intent();
        intent.putExtra("token", token);
        intent.putExtra("userid", userid);
        intent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.InvitationCodeActivity");
        mContext.startActivity(intent);
        finishCurrentPage();
    }

    /**
     * Shows the follow page at most while the FOLLOW_<userid> flag is unset (default false), e.g.
     * user 42 with FOLLOW_42 unset sees FollowActivity. It starts from the application context,
     * which Android requires to carry FLAG_ACTIVITY_NEW_TASK. The page is finished in every case,
     * including signed-out users.
     */
    public void setFollowActivity() {
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation curUserConfiguRation = new ConfiguRation(mContext);
            boolean isCurUserLogined = curUserConfiguRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);
            if (!isCurUserLogined) {
                Intent intent = new Intent();
                intent.setClassName(mContext.getApplicationContext(), "com.ixnevex.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
            }
        }
        finishCurrentPage();
    }

    @Override
    public void loginFailed(String str) {
        // The raw text is written to a cache file first; str + "" turns a null message into
        // "null".
        FileUtil.saveTextFile(FileUtil.CACHE + "normal_login_info_failed.txt", str + "");
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        // Exactly "login error" is swapped for the localized fault tip; any other text, including
        // null, is shown as passed.
        String message = "login error".equals(str) ? mContext.getResources().getString(R.string.signmodule_faulttips) : str;

        // Clears the data-collection user id, so failed logins are not attributed to the previous
        // user.
        DataCollectConfig.getConfig().setUserId("");

        Utility.showToast(mContext, message);
    }

    @Override
    public void userExpired(String str) {
        Utility.showToast(mContext, str);
    }

    @Override
    public void success(BaseMessageReciver result) {
        // Stops a response that arrives after dispose has nulled the activity.
        if (mContext == null) return;

        // Default text for responses that lack data, meta or an error description.
        String message = mContext.getResources().getString(R.string.login_faield);
        JSONObject data = result.orginData.optJSONObject("data");
        // Success needs both the state flag and a data object; state true with no data falls
        // through to the generic failure at the end.
        if (result.state && data != null) {
            JSONObject meta = data.optJSONObject("meta");

            // The chat and shop tokens and the spider account are stored before the meta check,
            // even when meta is missing.
            UserInfo.putRongYunToken(data, meta);

            UserInfo.putYouZanToken(data, meta);

            UserInfo.putSpider_Auth(data, meta);


            // Without meta, control drops to the generic failure below.
            if (meta != null) {
                String mobile = meta.optString("mobile");
                boolean otherFuc = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0;

                if (isSocialLogin && otherFuc && TextUtils.isEmpty(mobile)) {
//                qq,  wechat
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity");
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", platform);
                    mContext.startActivity(intent);
                    finishCurrentPage();
                    return;
                }

                try {
                    // Merges the login platform into meta so saveUserInfo stores it with the user.
                    meta.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UserInfo.saveUserInfo(meta, mContext);

                // Reads the user id back from storage, so it reflects what saveUserInfo just
                // wrote.
                DataCollectConfig.getConfig().setUserId(UserInfo.getUserInfo(mContext).getUserid());

                Utility.showToast(mContext, R.string.login_success);
                //isregiste
                boolean isRegiste = "true".equals(meta.optString("isRegiste"));
                if (isRegiste) {

                    try {
                        AnalysisUtils.registAnalysis(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Token and user id come straight from meta here, not from the saved UserInfo.
                    goToInvitationCodeActivity(meta.optString("token"), meta.optString("userid"));
                    return;
                }
                Ambush ambush = havaAmbush();
                if (ambush != null) {
                    interactDataPresenter.loadAmbushDetailData(ambush.getId());
                    return;
                }
                // Unlike loginSuccess, no finishCurrentPage follows setSubPanelActivity here, so
                // the page stays open when a subscription request is sent.
                mContext.setResult(-1, mContext.getIntent());
                //特定租户
                boolean isBenxi = mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi));
                if (isBenxi) {
                    setSubPanelActivity();
                } else {
                    boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
                    if (needInterestLabels) {
                        setFollowActivity();
                    } else {
                        finishCurrentPage();
                    }
                }
                // Keeps the generic failure steps below from running after a successful login.
                return;
            }
        } else {

            // Failed state: the result is cancelled, and if an error object exists its description
            // (or the default text) is toasted without closing the page.
            mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
            JSONObject error = result.orginData.optJSONObject("error");
            if (error != null) {
                String string = error.optString("description", message);
                Utility.showToast(mContext, string);
                // show fail text message
                return;
            }
        }
        // Reached when data or meta is missing, or the state is false without an error object;
        // only this failure path also closes the page.
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, message);
        // end current view
        finishCurrentPage();
    }

    /**
     * 特定租户 订阅面板
     */
    public void setSubPanelActivity() {
        // The SUB_<userid> flag gates a one-time subscription lookup: when unset, page 1 is
        // requested and the method returns without finishing, leaving the rest to
        // SubUserDataInvokeCallBack. Signed-out users and users with the flag set finish at once.
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation curUserConfiguRation = new ConfiguRation(mContext);
            boolean isCurUserLogined = curUserConfiguRation.getShardBoolean("SUB_" + userInfo.getUserid(), false);

            if (!isCurUserLogined) {
                SubUserDataInvokeCallBack subCallBack = new SubUserDataInvokeCallBack(mContext);
                SubUserInvoker subUserInvoker = new SubUserInvoker(subCallBack);
                subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
                return;
            }
        }
        finishCurrentPage();
    }

    /**
     * Returns the first member ambush whose type is "login", or null for a null, empty or
     * unmatched list; e.g. types [share, login, login] yields the second entry.
     */
    protected final Ambush havaAmbush() {
        List<Ambush> list = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMemberAmbush();
        if (list == null || list.size() == 0) return null;
        for (Ambush ambush : list) {
            if ("login".equals(ambush.getType())) return ambush;
        }
        return null;
    }

    @Override
    public void fault(Object error) {
        // The error text is saved before the null check, so it is recorded even after dispose.
        FileUtil.saveTextFile(FileUtil.CACHE + "normal_login_info_failed.txt", error + "");
        if (mContext == null) return;
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());

        DataCollectConfig.getConfig().setUserId("");
        Utility.showToast(mContext, R.string.login_faield);

    }

    /**
     * After this, success and fault stop at their activity null checks.
     */
    public void dispose() {
        mContext = null;
        interactDataPresenter.destory();
    }

    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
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

        // Runs regardless of the tenant branch, so the page also closes when a subscription
        // request was sent.
        finishCurrentPage();
    }

    /**
     * Subclasses decide how the login screen closes; one flow may call this twice, e.g.
     * showInteractData with interest labels on calls it from setFollowActivity and again at its
     * end.
     */
    protected abstract void finishCurrentPage();

    @Override
    public void noInteract() {

    }


}
