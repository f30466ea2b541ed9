/*
 * Base for login screens. It sets up the login button, the agreement and privacy links, the QQ,
 * WeChat and Sina buttons, and a third-party login entry driven by server config. A single
 * LoginCallBack receives results from LoginDataInvoker, SocialloginInvoker and SignInController.
 * Social sign-in, whether from SocialLoginControl or from a screen's result in onActivityResult,
 * ends in getSocialUserInfoComplete, which either binds a mobile number or logs in directly.
 * Subclasses supply the button action, the enabled-state rule and the login itself, while finish
 * syncs the cached user data, sets the result, releases the helpers and refreshes the IM login.
 */
package com.ixnevex.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.im.sdk.TXImManager;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.LoginDataInvoker;
import com.ixnevex.appfactory.utils.LoginStateReresh;
import com.ixnevex.appfactory.utils.SDPackageUtil;
import com.ixnevex.appfactory.utils.SocialloginInvoker;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.login.AbsLoginCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.reslib.view.SimpleDialog;
import com.ixnevex.umeng_social_sdk_res_lib.SocialLoginControl;
import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanmelor.event.LanmeLorNoteLogin;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseLoginActivity extends BaseSignActivity implements
        View.OnClickListener, SocialLoginControl.SocialLoginListener, TextWatcher {


    protected TextView tvUserAgreement;
    protected TextView tvPrivacyPolicy;
    //第三方登陆
    protected View socialQQLogin;
    protected View socialWeiXinLogin;
    protected View socialSinaLogin;
    protected SocialloginInvoker socialloginInvoker;
    protected SignInController loginController;

    protected AbsLoginCallBack loginCallBack;
    protected LoginDataInvoker loginDataInvoker;
    protected SimpleDialog progressDialog;
    protected Button loginButton;

    // 第三方登录入口的图标与布局
    protected ImageView zczczc;
    protected View zczczczc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before initSocialView runs because that method uses them; either may be null
        // in a layout that lacks them, and initSocialView checks for this.
        zczczczc = findViewById(R.id.zczczczc);
        zczczc = findViewById(R.id.zczczc);
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);
        // The callback must exist before the three helpers below, since each is constructed with
        // it; the listener registered after them is removed again in finish.
        loginCallBack = new LoginCallBack(this);
        loginController = new SignInController();
        loginDataInvoker = new LoginDataInvoker(loginCallBack);
        socialloginInvoker = new SocialloginInvoker(loginCallBack);
        SocialLoginControl.addSocialLoginListener(this);
        initView();
        initSocialView();
    }

    /**
     * The login button starts disabled and is re-evaluated after every text edit and every login
     * callback. The agreement link shows the server's statement_name wrapped in 《》, or a fixed
     * title when that name is empty.
     */
    private void initView() {
        loginButton = (Button) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClick(v);
            }
        });
        resetLoginButtonState(false);

        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        String tvUserAgreementTitle = TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name)
                ? "《用户服务协议》"
                : String.format("《%s》", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        tvUserAgreement.setText(tvUserAgreementTitle);
        tvUserAgreement.setOnClickListener(this);

        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    protected abstract void onLoginButtonClick(View v);

    /**
     * Agreement and privacy open the same detail screen with 0 and 1 respectively. Only the QQ
     * option checks that its app is installed before starting OAuth; WeChat and Sina start it
     * directly. The third-party entry opens the configured third_login link in a web page with an
     * empty title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreement: {
                UserAgreementDetailActivity.startActivity(this, 0, UserAgreementDetailActivity.class);
            }
                break;
            case R.id.tv_privacy_policy: {
                UserAgreementDetailActivity.startActivity(this, 1, UserAgreementDetailActivity.class);
            }
                break;
            case R.id.socialWeiXinLogin:
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this);
                break;

            case R.id.socialQQLogin:
                if (SDPackageUtil.isQQInstalled(this)) {
                    SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, this);
                } else {
                    Utility.showToast(this, "您未安装QQ,请先安装在进行尝试！");
                }
                break;
            case R.id.socialSinaLogin:
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.SINA, this);
                break;

            case R.id.zczczczc:
                WebViewPageActivity.startSimpleLite("", AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                        .getOtherFunction()
                        .getLogin().third_login.link, this);

            default:
                break;
        }
    }


    /**
     * Left empty; the login request is sent from getSocialUserInfoComplete instead.
     */
    @Override
    public void loginComplete(Map<String, String> userinfo, SHARE_MEDIA platform) {
    }


    /**
     * The platform is stored with an "appfactory_" prefix, so "qq" becomes "appfactory_qq", and
     * the openid is taken from the UID. Binding is used only when the server config has an
     * OtherFunction and bind_mobile is greater than 0; otherwise the direct social login runs. The
     * bind path passes the unprefixed platform together with unionid, while the direct path passes
     * the prefixed one.
     */
    @Override
    public void getSocialUserInfoComplete(SocialUserInfo userinfo) {
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        loginCallBack.setSocialLogin(true);
        loginCallBack.setPlatform("appfactory_" + userinfo.getPlatform());
        loginCallBack.setOpenid(userinfo.getUID());
        int isbind_mobile;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getOtherFunction() == null || AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getOtherFunction()
                .getBind_mobile() <= 0) {
            isbind_mobile = 0;
        } else {
            isbind_mobile = 1;
        }
        if (0 != isbind_mobile) {
            socialloginInvoker.signUpBind(userinfo.getHeadURL(), userinfo.getPlatform(), userinfo.getUID(),
                    userinfo.getNickName(), unionid);
        } else {
            loginController.socialLogin(userinfo.getHeadURL(), loginCallBack.getPlatform(), userinfo.getUID(),
                    userinfo.getNickName(), loginCallBack);
        }
    }

    /**
     * Assigned only from the JSON returned by an activity result with request code 17; on the SDK
     * path it keeps whatever value it had before, null at first.
     */
    String unionid;

    /**
     * Set when a result with request code 1 has been forwarded, so that finish does not replace it
     * with getIntent().
     */
    private boolean resultPassedOn;


    @Override
    public void loginError(String errorMessage, SHARE_MEDIA platform) {

    }

    @Override
    public void getSocialuserInfoError() {

    }

    /**
     * SocialLoginControl sees every result first. A successful request-code-1 result is passed on
     * as this screen's result and the screen closes. A successful request-code-17 result carries
     * JSON in the ATTACH_DATA extra; the "appfactory_" prefix is stripped from the platform so
     * that re-prefixing restores it, for example "appfactory_wechat" to "wechat" and back to
     * "appfactory_wechat". Any exception, including one from a missing extra or bad JSON, is shown
     * as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SocialLoginControl.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            resultPassedOn = true;
            setResult(RESULT_OK, data);
            finish();
        }
        if (requestCode == 17 && resultCode == RESULT_OK) {
            try {
                String message = data.getStringExtra("android.intent.action.ATTACH_DATA");
                JSONObject jobj = new JSONObject(message);
                SocialUserInfo socialUserInfo = new SocialUserInfo();
                socialUserInfo.platform = jobj.optString("platform")
                        .replace("appfactory_", "");
                socialUserInfo.headURL = jobj.optString("avatar");
                socialUserInfo.nickName = jobj.optString("nickname");
                socialUserInfo.sex = jobj.optString("sex");
                socialUserInfo.uid = jobj.optString("openid");
                unionid = jobj.optString("unionid");
                getSocialUserInfoComplete(socialUserInfo);
            } catch (Exception e) {
                ToastUtil.showCustomView(this, e.getMessage());
            }
        }
    }

    @Override
    public void finish() {
        // Runs first so the cached user data and toolbar already match the current login state
        // before the later steps.
        refreshJHUserInfo();
        // The login callback sets its result with this intent (and any extras it put there), so
        // the same intent is passed on rather than null.
        if (!resultPassedOn && UserInfo.getUserInfo(this).isLogin()) {
            setResult(RESULT_OK, getIntent());
        }
        // Releases the callback and both network helpers so that no late response reaches this
        // closing screen.
        if (loginCallBack != null) {
            loginCallBack.dispose();
        }

        if (loginDataInvoker != null) {
            loginDataInvoker.destory();
        }
        if (loginController != null) {
            loginController.destory();
        }
        progressDialog.dismiss();
        // 清除AppFactory分享回调所要的session
        SocialLoginControl.deleteSocialLoginSession(this);
        SocialLoginControl.removeSocialLoginListener(this);

        // A logged-in user gets the IM client reset with setInit(false) and logged in again;
        // otherwise the IM client is logged out. The event is posted as sticky so that subscribers
        // registered later still receive it.
        UserInfo userInfo = UserInfo.getUserInfo(HqyUserSDK.application);
        if (userInfo.isLogin()) {
            TXImManager.getInstance().setInit(false);
            TXImManager.getInstance().login(getApplication());
        } else {
            TXImManager.getInstance().loginOut(null);
        }
        LoginStateReresh.refresh(userInfo, HqyUserSDK.application);
        EventBus.getDefault().postSticky(new LanmeLorNoteLogin());
        // super.finish runs last, after all the teardown steps above.
        super.finish();
    }

    /**
     * For a logged-in user, copies the stored fields into a JHUserInfoBean (redites is turned into
     * a String), caches it and refreshes the toolbar. Otherwise it shows the logged-out toolbar,
     * clears that cache and broadcasts "logout_receiver".
     */
    private void refreshJHUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            UserInfo appFactoryUserInfo = UserInfo.getUserInfo(this);
            JHUserInfoBean jhUserInfoBean = new JHUserInfoBean();
            jhUserInfoBean.setAvatar(appFactoryUserInfo.getAvatar());
            jhUserInfoBean.setCmsAccessToken(appFactoryUserInfo.getCmsAccessToken());
            jhUserInfoBean.setMobile(appFactoryUserInfo.getMobile());
            jhUserInfoBean.setNickname(appFactoryUserInfo.getNickname());
            jhUserInfoBean.setPlatform(appFactoryUserInfo.getPlatform());
            jhUserInfoBean.setRedites(String.valueOf(appFactoryUserInfo.getRedites()));
            jhUserInfoBean.setToken(appFactoryUserInfo.getToken());
            jhUserInfoBean.setUserid(appFactoryUserInfo.getUserid());
            jhUserInfoBean.setUsername(appFactoryUserInfo.getUsername());
            JHUserInfoManger.cacheUserInfo(this, jhUserInfoBean);
            ToolBarIconUtilsKt.refreshLoginUI(userInfo);
        } else {
            ToolBarIconUtilsKt.noLoginUI();
            JHUserInfoManger.clearUserInfo(this);
            Intent intent = new Intent("logout_receiver");
            BroadCastManager.getInstance()
                    .sendBroadCast(this, intent);
        }
    }


    /**
     * show is 1 only when both OtherFunction and its login config exist, and each platform button
     * is visible only when show is 1 and its own count is above 0. For example, qq 1 with wechat 0
     * shows QQ and hides WeChat. The third-party entry also needs a third_login config whose
     * is_open is above 0; its icon is then loaded into zczczc.
     */
    protected void initSocialView() {
        OtherFunctionBean otherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getOtherFunction();
        int show = otherFunctionBean != null ? (null != otherFunctionBean.getLogin() ? 1 : 0) : 0;
        int showQQ = show != 0 ? (otherFunctionBean.getLogin()
                .getQq() > 0 ? 1 : 0) : 0;
        int showWE = show != 0 ? (otherFunctionBean.getLogin()
                .getWechat() > 0 ? 1 : 0) : 0;
        int showSina = show != 0 ? (otherFunctionBean.getLogin()
                .getWeibo() > 0 ? 1 : 0) : 0;
        socialWeiXinLogin = findViewById(R.id.socialWeiXinLogin);
        socialWeiXinLogin.setVisibility(0 != showWE ? View.VISIBLE : View.GONE);
        socialWeiXinLogin.setOnClickListener(this);

        socialQQLogin = findViewById(R.id.socialQQLogin);
        socialQQLogin.setVisibility(0 != showQQ ? View.VISIBLE : View.GONE);
        socialQQLogin.setOnClickListener(this);

        socialSinaLogin = findViewById(R.id.socialSinaLogin);
        socialSinaLogin.setVisibility(0 != showSina ? View.VISIBLE : View.GONE);
        socialSinaLogin.setOnClickListener(this);
        if (otherFunctionBean != null &&
                otherFunctionBean.getLogin() != null &&
                otherFunctionBean.getLogin().third_login != null &&
                otherFunctionBean.getLogin().third_login.is_open > 0) {
            if (zczczczc != null) {
                zczczczc.setVisibility(View.VISIBLE);
                zczczczc.setOnClickListener(this);
                GlideUtils.loadUrl(otherFunctionBean.getLogin().third_login.icon, zczczc);
            }
        } else {
            if (zczczczc != null) {
                zczczczc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook called after a successful login, once the button has been reset and the dialog
     * dismissed.
     */
    protected void onLoginSuccess() {
    }

    protected abstract boolean loginButtonCanClick();

    /**
     * Picks one of two fill colours for the shared button background and turns clicking off or on,
     * so a disabled button never reaches onLoginButtonClick.
     */
    protected void resetLoginButtonState(boolean canClick) {
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!canClick) {
            gradientDrawable.setColor(0xfff2989b);
        } else {
            gradientDrawable.setColor(0xffee4147);
        }
        loginButton.setBackground(gradientDrawable);
        loginButton.setClickable(canClick);
    }

    protected void onLoginFailed() {

    }

    /**
     * Each outcome lets the base class act first, then re-evaluates the button through
     * loginButtonCanClick and dismisses the progress dialog. finishCurrentPage routes to this
     * activity's finish so that the same teardown runs.
     */
    class LoginCallBack extends AbsLoginCallBack {

        public LoginCallBack(Activity activity) {
            super(activity);
        }

        @Override
        protected void finishCurrentPage() {
            BaseLoginActivity.this.finish();
        }

        @Override
        public void loginSuccess(UserInfo userinfo) {
            super.loginSuccess(userinfo);
            resetLoginButtonState(loginButtonCanClick());
            progressDialog.dismiss();
            onLoginSuccess();
            // The nickname check uses the UserInfo read back from storage, not the userinfo
            // argument.
            UserInfo userInfo = UserInfo.getUserInfo(BaseLoginActivity.this);
            checkUserNickName(userInfo);

        }

        @Override
        public void loginFailed(String errmsg) {
            super.loginFailed(errmsg);
            resetLoginButtonState(loginButtonCanClick());
            progressDialog.dismiss();
            onLoginFailed();
        }

        @Override
        public void userExpired(String errmsg) {
            super.userExpired(errmsg);
            resetLoginButtonState(loginButtonCanClick());
            progressDialog.dismiss();
            onLoginFailed();
        }

        @Override
        public void success(BaseMessageReciver data) {
            super.success(data);
            resetLoginButtonState(loginButtonCanClick());
            progressDialog.dismiss();
            UserInfo userInfo = UserInfo.getUserInfo(BaseLoginActivity.this);
            checkUserNickName(userInfo);
        }

        @Override
        public void fault(Object errmsg) {
            super.fault(errmsg);
            resetLoginButtonState(loginButtonCanClick());
            progressDialog.dismiss();
            // Unlike the other failure paths, this one does not call onLoginFailed; it shows a
            // fixed login-failed toast instead.
            ToastUtil.show(BaseLoginActivity.this, BaseLoginActivity.this.getResources().getString(R.string.login_faield));
        }
    }


    protected abstract void login();
    protected abstract boolean canLogin();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * The button state is recomputed after each edit; the other two watcher methods do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        resetLoginButtonState(loginButtonCanClick());
    }
}
