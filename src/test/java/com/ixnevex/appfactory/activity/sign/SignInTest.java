package com.ixnevex.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.activity.FollowActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.sbhandmark.pulltorefresh.library.PullToRefreshGridView;

import appserver.AppServer;

/**
 * Sign-in by password and by SMS code against the back-end stand-in; input the screens' rules
 * refuse never reaches it, and the fourth try after three wrong passwords asks for the picture
 * captcha first. Leaving a sign-in screen signs in to IM (or out of it), which the IM stand-in
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static final String MOBILE = "13800000001";
    Application app;
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Start signed out so an earlier test's user does not carry over.
        UserInfo.loginOut(app);
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        // The user SDK keeps its own API and spider addresses; both point at this back end as
        // well.
        HqyUserSDK.ApiUrl = backEnd.baseUrl();
        HqyUserSDK.SpiderUrl = backEnd.baseUrl();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s, idling the main looper so posted callbacks run.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Only for EditText views; any other view id throws a ClassCastException.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordSignInKeepsTheUser() throws Exception {
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        type(activity, R.id.et_login_phone_number, MOBILE);
        type(activity, R.id.ed_password, "secret1");
        activity.findViewById(R.id.bt_login).performClick();
        await(activity::isFinishing);
        UserInfo user = UserInfo.getUserInfo(app);
        assertTrue(user.isLogin());
        // The nickname comes from the back end's record for this number.
        assertEquals("Reader Wang", user.getNickname());
    }

    /**
     * With the tenant's interest-tag switch on, the first sign-in opens the tag picker: the tags
     * show in a grid with their names, a tapped tag counts on the button, and confirming keeps it.
     */
    @Test
    public void firstSignInPicksInterestTags() throws Exception {
        // This switch is static, so it is put back in finally for the tests that follow.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels = true;
        try {
            LoginByPasswordActivity signIn = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
            type(signIn, R.id.et_login_phone_number, MOBILE);
            type(signIn, R.id.ed_password, "secret1");
            signIn.findViewById(R.id.bt_login).performClick();
            await(signIn::isFinishing);
            // The tag picker is started through the application, so it is read from the
            // application's shadow, not the sign-in page's.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());

            FollowActivity picker = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
            GridView grid = ((PullToRefreshGridView) picker.findViewById(R.id.follow_gridView)).getRefreshableView();
            // The tags load asynchronously; wait until all five are in the grid.
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
            View sport = grid.getAdapter().getView(1, null, grid);
            assertEquals("Sport", ((TextView) sport.findViewById(R.id.follow_item_title)).getText().toString());
            // The tag at position 1, "Sport", is kept on the back end as tag "2".
            grid.performItemClick(sport, 1, 1);
            TextView sure = picker.findViewById(R.id.follow_sure);
            // The count of picked tags shows in full-width parentheses after the button text.
            assertEquals(picker.getString(R.string.sure) + "（1）", sure.getText().toString());
            sure.performClick();
            await(() -> !backEnd.store().where("user_tags", t -> "2".equals(t.getString("tag"))).isEmpty());
        } finally {
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels = false;
        }
    }

    @Test
    public void smsSignInWithTheSentCode() throws Exception {
        // signed out, the password screen's "SMS sign-in" leaves it for the SMS screen
        LoginByPasswordActivity byPassword = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        byPassword.findViewById(R.id.common_sign_top_right_text).performClick();
        assertTrue(byPassword.isFinishing());
        Intent next = shadowOf(byPassword).getNextStartedActivity();
        LoginBySMSActivity activity = Robolectric.buildActivity(LoginBySMSActivity.class, next).setup().get();
        type(activity, R.id.et_login_phone_number, MOBILE);
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        await(() -> backEnd.store().lastSmsCode(MOBILE) != null);
        type(activity, R.id.ed_fill_in_verification_code, backEnd.store().lastSmsCode(MOBILE));
        activity.findViewById(R.id.bt_login).performClick();
        await(activity::isFinishing);
        assertTrue(UserInfo.getUserInfo(app).isLogin());
        // the self-media (spider) account the live pages go on air with
        assertEquals("1", UserInfo.getUserInfo(app).getSpider_userid());
    }

    /**
     * An SMS sign-in with a number the back end does not know makes the account; the app then asks
     * who invited the new user, and the code given is kept. The kept user carries its message id.
     */
    @Test
    public void smsSignInOfANewNumberAsksForAnInvitationCode() throws Exception {
        String mobile = "13900000009";
        LoginBySMSActivity activity = Robolectric.buildActivity(LoginBySMSActivity.class).setup().get();
        type(activity, R.id.et_login_phone_number, mobile);
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        await(() -> backEnd.store().lastSmsCode(mobile) != null);
        type(activity, R.id.ed_fill_in_verification_code, backEnd.store().lastSmsCode(mobile));
        activity.findViewById(R.id.bt_login).performClick();
        // peek leaves the intent in place so that getNextStartedActivity can take it below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        UserInfo user = UserInfo.getUserInfo(app);
        // The saved user's raw data carries messageUserId equal to its userid.
        assertEquals(user.getUserid(), new org.json.JSONObject(user.getOriginData()).getString("messageUserId"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        InvitationCodeActivity invitation = Robolectric.buildActivity(InvitationCodeActivity.class, next).setup().get();
        type(invitation, R.id.ed_fill_in_verification_code, "W1A2B3");
        invitation.findViewById(R.id.bt_login).performClick();
        await(invitation::isFinishing);
        // The code W1A2B3 belongs to user 1 in the back end's data.
        assertEquals("1", backEnd.store().find("users", "mobile", mobile).getString("invited_by"));
    }

    @Test
    public void inputTheScreensRefuseIsNotSent() throws Exception {
        LoginByPasswordActivity byPassword = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        type(byPassword, R.id.et_login_phone_number, MOBILE);
        // A five-character password is refused before any request is made.
        type(byPassword, R.id.ed_password, "12345");
        byPassword.findViewById(R.id.bt_login).performClick();
        assertEquals(app.getString(R.string.login_pass_error_notice), ShadowToast.getTextOfLatestToast());

        LoginBySMSActivity bySms = Robolectric.buildActivity(LoginBySMSActivity.class).setup().get();
        type(bySms, R.id.et_login_phone_number, "1380000");
        bySms.findViewById(R.id.tv_get_verification_code).performClick();
        type(bySms, R.id.et_login_phone_number, MOBILE);
        type(bySms, R.id.ed_fill_in_verification_code, "123");
        bySms.findViewById(R.id.bt_login).performClick();
        assertEquals(app.getString(R.string.login_error_notice_phone_and_verification_code), ShadowToast.getTextOfLatestToast());
        // Let any posted request run before checking that none reached the back end.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backEnd.store().lastSmsCode("1380000"));
        assertFalse(UserInfo.getUserInfo(app).isLogin());
    }

    @Test
    public void threeWrongPasswordsAskForThePictureCaptcha() throws Exception {
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        type(activity, R.id.et_login_phone_number, MOBILE);
        type(activity, R.id.ed_password, "wrong-password");
        // Three refused tries; each waits for the button to take clicks again, since a click
        // before that does nothing.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.bt_login).performClick();
            // the refused try gives the button back
            await(() -> activity.findViewById(R.id.bt_login).isClickable());
        }
        // The fourth try opens the captcha at once, without a request, so no wait is needed.
        activity.findViewById(R.id.bt_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfo.getUserInfo(app).isLogin());
    }
}
