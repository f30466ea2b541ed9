package com.veldetro.project.gxapp.view.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.GxServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in to the app fetches the module's spider token, so its signed-in calls (the live-licence submit) go through. */
@RunWith(RobolectricTestRunner.class)
public class SignInTokenTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    @Test
    public void afterSignInTheLicenceIsSubmitted() throws Exception {
        // Starts with no stored user, so the sign-in screen runs the whole path.
        UserInfo.loginOut(rule.app);
        DataInvokeUtil.ServerURL = rule.server.baseUrl();
        HqyUserSDK.ApiUrl = rule.server.baseUrl();
        HqyUserSDK.SpiderUrl = rule.server.baseUrl();
        // This class sets no @Config application, so Robolectric builds the manifest's own
        // application for it.
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(com.ixnevex.appfactory.R.id.et_login_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(com.ixnevex.appfactory.R.id.ed_password)).setText("secret1");
        login.findViewById(com.ixnevex.appfactory.R.id.bt_login).performClick();
        // The spider token appears in the module's preferences once sign-in completes; after 15
        // seconds the assertion below names what is missing.
        GxServerRule.await(() -> MyUtils.getToken(rule.app) != null);
        assertNotNull("no spider token after sign-in", MyUtils.getToken(rule.app));

        LicenseActivity form = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ev_license)).setText("GX202601");
        // The code is typed before the form's check data arrives, and confirm waits for that data.
        GxServerRule.await(() -> form.realNameCheckBean != null);
        form.findViewById(R.id.tv_confirm).performClick();
        GxServerRule.await(form::isFinishing);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("GX202601", rule.server.store().find("live_licences", "userId", "1").getString("code"));
    }
}
