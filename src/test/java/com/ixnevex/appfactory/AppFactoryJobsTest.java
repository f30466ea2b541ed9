package com.ixnevex.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.activity.integral.DayIntegralActivty;
import com.ixnevex.appfactory.activity.setting.FontSizeSettingActivity;
import com.ixnevex.appfactory.activity.sign.ModifyNickNameActivity;
import com.ixnevex.appfactory.activity.sign.SocialAccountBindingActivity;
import com.ixnevex.appfactory.activity.sign.UserProfileActivity;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * The start's screens behind the home: the privacy agreement and its consent, font size, daily
 * sign-in points, the user centre, the profile and its nickname edit, signing out, social accounts,
 * each through the app's own pages against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryJobsTest {
    Application app;
    AppServer backEnd;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only some tests start the back end, so this stays null in the others.
        if (backEnd != null) backEnd.stop();
    }

    void signIn() throws Exception {
        // Stores the user locally only; the back end knows user 7 only after startBackEnd.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "7").put("token", "t7").put("nickname", "Old name"), app);
    }

    /** The back-end stand-in, holding user 7 (token t7) as signed in locally. */
    void startBackEnd() throws Exception {
        backEnd = AppServer.start(0);
        // ServerURL is static, so each test that starts a server points it at that instance.
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        com.alibaba.fastjson.JSONObject user = new com.alibaba.fastjson.JSONObject();
        user.put("userid", "7");
        user.put("token", "t7");
        user.put("nickname", "Old name");
        // Stored under the key "userid", so later lookups by "7" find this record.
        backEnd.store().add("users", "userid", user);
    }

    /**
     * Polls up to 200 × 25 ms = 5 s, idling the main looper between checks, and then fails with
     * "timed out".
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void privacyAgreementIsShownAndTheConsentTimeKept() throws Exception {
        signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Taken before the dialog is shown, so the stored consent time must be at or after it.
        long before = System.currentTimeMillis();
        DialogUtils.showUserAgreementDialog(activity, "<p>Privacy policy</p>");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_i_known).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(UserAgreementUtils.getInstance(app).getAgreeTime() >= before);
    }

    @Test
    public void chosenFontSizeIsKeptAndThePageCloses() {
        FontSizeSettingActivity activity = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fontSizeList);
        assertEquals(4, list.getAdapter().getCount());
        int small = 3; // XLARGE, LARGE, NORMAL, SMALL
        list.performItemClick(list.getAdapter().getView(small, null, list), small, small);
        // The choice is stored and read back through a new control instance.
        assertEquals(ImgTxtNewsFontControl.TYPE.SMALL, new ImgTxtNewsFontControl(app).getWebViewFont(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailySignInTellsTheDaysAndPoints() throws Exception {
        signIn();
        startBackEnd();
        // Signs on the two days before today, 5 points each. Today's sign-in then makes three days
        // in a row and 3 × 5 = 15 points in all.
        for (int daysAgo = 2; daysAgo >= 1; daysAgo--) {
            com.alibaba.fastjson.JSONObject signed = new com.alibaba.fastjson.JSONObject();
            signed.put("userid", "7");
            signed.put("task", "sign");
            signed.put("points", 5);
            signed.put("date", java.time.LocalDate.now().minusDays(daysAgo).toString());
            backEnd.store().add("integral_log", "id", signed);
        }
        ArticleItem task = new ArticleItem();
        task.setTitle("Daily sign-in");
        // The task content is the points value, shown as "+5".
        task.setContent("5");
        DayIntegralActivty activity = Robolectric.buildActivity(DayIntegralActivty.class,
                new Intent(app, DayIntegralActivty.class).putExtra("task", task)).setup().get();
        assertEquals("+5", ((TextView) activity.findViewById(R.id.dayintagral_so)).getText().toString());
        activity.findViewById(R.id.inyergal_submitbtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Signed in 3 days in a row, earned 5 points, 15 points in all.",
                shadowOf(dialog).getMessage().toString());
        // Two seeded records plus today's give three records for user 7.
        assertEquals(3, backEnd.store().where("integral_log", e -> "7".equals(e.getString("userid"))).size());
    }

    @Test
    public void profileShowsTheUserAndItsNameRowOpensTheNicknameEditor() throws Exception {
        signIn();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().resume().get();
        assertEquals("Old name", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        activity.findViewById(R.id.userNameLayout).performClick();
        assertEquals(ModifyNickNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userCentreListsTheServedEntriesAndOpensTheirPages() throws Exception {
        signIn();
        // The back end here holds no user record; the entries come from it, and the name comes
        // from the local sign-in.
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserCenterHomeFragment userCentre = new NewUserCenterHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, userCentre).commitNow();
        assertEquals("Old name", ((TextView) userCentre.getView().findViewById(R.id.userCenterName)).getText().toString());
        RecyclerView entries = userCentre.getView().findViewById(R.id.userCenterEntries);
        // The back end serves 13 entries.
        await(() -> entries.getAdapter().getItemCount() == 13);
        // RecyclerView binds view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        // The entry at position 3 opens the settings home.
        entries.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("com.ixnevex.appfactory.activity.setting.SettingHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNicknameIsSentAndKept() throws Exception {
        signIn();
        startBackEnd();
        ModifyNickNameActivity activity = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.nickNameEdit);
        assertEquals("Old name", edit.getText().toString());
        edit.setText("New name");
        activity.findViewById(R.id.saveNickName).performClick();
        // The page closes once the server has answered, so the checks below follow the round trip.
        await(activity::isFinishing);
        assertEquals("New name", backEnd.store().find("users", "userid", "7").getString("nickname"));
        // The new name is kept both on the server and in the local user cache.
        assertEquals("New name", UserInfo.getUserInfo(app).getNickname());
    }

    @Test
    public void signingOutForgetsTheUserAndTheUserCentreAsksToSignIn() throws Exception {
        signIn();
        startBackEnd();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserCenterHomeFragment userCentre = new NewUserCenterHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, userCentre).commitNow();
        // After sign-out, the callback refreshes the user centre from the now-empty local user.
        DialogUtils.showExitDialog(activity, () -> userCentre.refreshLoginInfo(UserInfo.getUserInfo(activity)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(UserInfo.isLogin(app));
        assertEquals(app.getString(R.string.user_center_sign_in),
                ((TextView) userCentre.getView().findViewById(R.id.userCenterName)).getText().toString());
    }

    @Test
    public void boundSocialAccountIsListed() throws Exception {
        signIn();
        startBackEnd();
        SocialAccountBindingActivity page = Robolectric.buildActivity(SocialAccountBindingActivity.class).setup().get();
        Switch weiXin = page.findViewById(R.id.switch_wei_xin);
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-1");
        profile.put("screen_name", "Wei Xin Me");
        // what SocialLoginControl hands its listeners once WeChat has given the profile
        page.getSocialUserInfoComplete(SocialUserInfo.getSocialUserInfo(profile, SHARE_MEDIA.WEIXIN));
        // The switch turns on once the binding request has been answered.
        await(weiXin::isChecked);
        // A second, fresh page reads the binding back, showing it was stored beyond the first
        // page.
        SocialAccountBindingActivity again = Robolectric.buildActivity(SocialAccountBindingActivity.class).setup().get();
        TextView nickName = again.findViewById(R.id.tv_wei_xin_account_nick_name);
        await(() -> "Wei Xin Me".contentEquals(nickName.getText()));
        assertTrue(((Switch) again.findViewById(R.id.switch_wei_xin)).isChecked());
    }
}
