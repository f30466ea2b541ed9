package com.ixnevex.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import appserver.AppServer;

/**
 * Account requests carry what their screens pass: the password change, binding a phone to a
 * social account, the party registration form, a social sign-in asked to bind a phone, the nickname
 * and password of a bound account; a refused SMS code only shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    Application app;
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh application; anything else static is reset below by hand.
        app = RuntimeEnvironment.getApplication();
        // a local broadcast manager of this test's application: the sign-in broadcast reaches no receiver left by another test
        java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Start signed out so a user saved by an earlier test does not leak into this one.
        UserInfo.loginOut(app);
        // Port 0 takes any free port; the requests reach it only through the base URL set next.
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /** User 1 (Reader Wang) signed in here and on the back end with token tok1. */
    void signInUserOne() throws Exception {
        // The same token, tok1, is kept on the back end and in the saved user, so the two sides
        // agree on who is signed in.
        backEnd.store().update("users", "userid", "1", u -> u.put("token", "tok1"));
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "tok1").put("mobile", "13800000001"), app);
    }

    @Test
    public void passwordChangedFromTheProfile() throws Exception {
        signInUserOne();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.modifyPswLayout).performClick();
        // Built from the intent the profile click started, so the page gets exactly the extras the
        // profile put.
        RestPswActivity page = Robolectric.buildActivity(RestPswActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        SignInTest.type(page, R.id.currentpsw, "secret1");
        SignInTest.type(page, R.id.password, "newsecret9");
        page.findViewById(R.id.tv_save).performClick();
        // Waits up to 200 polls of 25 ms, about 5 s, for the request to come back and close the
        // page.
        SignInTest.await(page::isFinishing);
        assertEquals("newsecret9", backEnd.store().find("users", "userid", "1").getString("password"));
        // signed out, to sign in again with the new password
        assertFalse(UserInfo.isLogin(app));
    }

    @Test
    public void aSocialAccountGetsTheBoundPhone() throws Exception {
        com.alibaba.fastjson.JSONObject social = new com.alibaba.fastjson.JSONObject();
        social.put("userid", "9");
        social.put("nickname", "QQ reader");
        // The key is platform and openid joined by a colon; it must match the "platform" and
        // "openid" extras given to the page.
        social.put("outward", "appfactory_qq:OPENID9");
        backEnd.store().add("users", "userid", social);
        // as the sign-in callback opens it for a social account without a phone
        Intent intent = new Intent(app, TelNumberBindActivity.class).putExtra("openid", "OPENID9").putExtra("platform", "appfactory_qq");
        TelNumberBindActivity page = Robolectric.buildActivity(TelNumberBindActivity.class, intent).setup().get();
        SignInTest.type(page, R.id.et_phone_number, "13900000009");
        page.findViewById(R.id.tv_get_verification_code).performClick();
        // The code is sent asynchronously, so wait until the back end has recorded it before
        // reading it.
        SignInTest.await(() -> backEnd.store().lastSmsCode("13900000009") != null);
        SignInTest.type(page, R.id.ed_fill_in_verification_code, backEnd.store().lastSmsCode("13900000009"));
        page.findViewById(R.id.bt_next_step).performClick();
        SignInTest.await(page::isFinishing);
        assertEquals("13900000009", backEnd.store().find("users", "userid", "9").getString("mobile"));
        assertEquals("13900000009", UserInfo.getUserInfo(app).getMobile());
    }

    @Test
    public void partyFormIsRegisteredUnderItsFields() throws Exception {
        signInUserOne();
        AddPartyInfoActivity page = Robolectric.buildActivity(AddPartyInfoActivity.class).setup().get();
        // each field under its label
        ArrayList<View> label = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(label, "Party branch", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the label; a duplicate or missing label fails here.
        assertEquals(1, label.size());
        SignInTest.type(page, R.id.party_name, "Wang Wei");
        SignInTest.type(page, R.id.party_id, "11010519491231002X");
        SignInTest.type(page, R.id.party_depart, "Harbour branch");
        SignInTest.type(page, R.id.party_numb, "A-1024");
        ((TextView) page.findViewById(R.id.party_joinTime)).setText("2019-07");
        page.findViewById(R.id.partyBtn).performClick();
        SignInTest.await(page::isFinishing);
        com.alibaba.fastjson.JSONObject info = backEnd.store().find("party_info", "memberid", "1");
        assertEquals("Wang Wei", info.getString("realname"));
        assertEquals("11010519491231002X", info.getString("idnumber"));
        assertEquals("Harbour branch", info.getString("groupinfo"));
        assertEquals("2019-07", info.getString("joinpartytime"));
        assertEquals("A-1024", info.getString("partymembernum"));
        // This is not typed on the form; it comes from the signed-in user's saved mobile,
        // 13800000001.
        assertEquals("13800000001", info.getString("mobilephone"));
    }

    @Test
    public void aWrongSmsCodeShowsTheMessageAndStaysSignedOut() throws Exception {
        LoginBySMSActivity page = Robolectric.buildActivity(LoginBySMSActivity.class).setup().get();
        SignInTest.type(page, R.id.et_login_phone_number, SignInTest.MOBILE);
        page.findViewById(R.id.tv_get_verification_code).performClick();
        SignInTest.await(() -> backEnd.store().lastSmsCode(SignInTest.MOBILE) != null);
        // Any code other than the one sent: "0000", or "1111" when "0000" itself was sent.
        String wrong = "0000".equals(backEnd.store().lastSmsCode(SignInTest.MOBILE)) ? "1111" : "0000";
        SignInTest.type(page, R.id.ed_fill_in_verification_code, wrong);
        page.findViewById(R.id.bt_login).performClick();
        SignInTest.await(() -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertFalse(UserInfo.getUserInfo(app).isLogin());
        // After a refusal the button takes clicks again, so the user can retry.
        assertTrue(page.findViewById(R.id.bt_login).isClickable());
    }

    /**
     * Where the config asks for a bound phone, a QQ sign-in goes out as the social user (avatar,
     * platform, openid, nickname) and, the account having no phone, opens the phone binding.
     */
    @Test
    public void aSocialSignInWithoutAPhoneOpensThePhoneBinding() throws Exception {
        // bind_mobile 1 is what makes a sign-in without a phone go to the phone binding.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"bind_mobile\":1}}"), false, app);
        try {
            LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
            Map<String, String> profile = new HashMap<>();
            profile.put("openid", "OPENID9");
            profile.put("screen_name", "QQ reader");
            profile.put("profile_image_url", backEnd.baseUrl() + "files/qq9.png");
            // The callback is called directly with a built profile, so no QQ client is involved.
            page.getSocialUserInfoComplete(SocialUserInfo.getSocialUserInfo(profile, SHARE_MEDIA.QQ));
            SignInTest.await(page::isFinishing);
            Intent bind = shadowOf(page).getNextStartedActivity();
            assertEquals(TelNumberBindActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals("OPENID9", bind.getStringExtra("openid"));
            // The key built from SHARE_MEDIA.QQ reads "appfactory_QQ", in upper case, unlike the
            // hand-made record in aSocialAccountGetsTheBoundPhone.
            com.alibaba.fastjson.JSONObject user = backEnd.store().find("users", "outward", "appfactory_QQ:OPENID9");
            assertEquals("QQ reader", user.getString("nickname"));
            assertEquals(backEnd.baseUrl() + "files/qq9.png", user.getString("avatar"));
        } finally {
            // The config is static, so it is cleared even on failure; later tests would otherwise
            // still ask for a bound phone.
            java.lang.reflect.Field config = AppFactoryGlobalConfig.class.getDeclaredField("serverAppConfigInfo");
            config.setAccessible(true);
            config.set(null, null);
        }
    }

    /** The nickname and password set for a phone-bound account are kept, and the page closes. */
    @Test
    public void aBoundAccountGetsItsNicknameAndPassword() throws Exception {
        signInUserOne();
        Intent intent = new Intent(app, TelNumberBindSettingActivity.class).putExtra("userid", "1")
                .putExtra("token", "tok1").putExtra("platform", "appfactory_QQ");
        TelNumberBindSettingActivity page = Robolectric.buildActivity(TelNumberBindSettingActivity.class, intent).setup().get();
        SignInTest.type(page, R.id.bindNickName, "River Wang");
        SignInTest.type(page, R.id.bindPassWord, "secret77");
        page.findViewById(R.id.submitbtn).performClick();
        SignInTest.await(page::isFinishing);
        assertEquals("River Wang", backEnd.store().find("users", "userid", "1").getString("nickname"));
        assertEquals("secret77", backEnd.store().find("users", "userid", "1").getString("password"));
    }
}
