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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.activity.integral.DayIntegralActivty;
import com.ixnevex.appfactory.activity.setting.FontSizeSettingActivity;
import com.ixnevex.appfactory.activity.sign.ModifyNickNameActivity;
import com.ixnevex.appfactory.activity.sign.UserProfileActivity;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.pelrelia.app.user.model.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
 * sign-in points, the user centre, the profile and its nickname edit, each through the app's own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryJobsTest {
    Application app;
    HttpServer server;
    AppServer backEnd;
    /** Form fields of the last request per path. */
    final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (backEnd != null) backEnd.stop();
    }

    void signIn() throws Exception {
        UserInfo.saveUserInfo(new JSONObject().put("userid", "7").put("token", "t7").put("nickname", "Old name"), app);
    }

    /** A back end answering path with reply, keeping each request's form fields. */
    void serve(String path, String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                Map<String, String> form = new ConcurrentHashMap<>();
                for (String pair : body.toString("UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                requests.put(ex.getRequestURI().getPath(), form);
            }
            byte[] out = (ex.getRequestURI().getPath().endsWith(path) ? reply : "{\"state\":false}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        DataInvokeUtil.ServerURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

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
        assertEquals(ImgTxtNewsFontControl.TYPE.SMALL, new ImgTxtNewsFontControl(app).getWebViewFont(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailySignInTellsTheDaysAndPoints() throws Exception {
        signIn();
        serve("api/integral", "{\"state\":true,\"is_sign\":1,\"integral\":\"5\",\"to_integral\":\"20\",\"data\":{\"day\":3}}");
        ArticleItem task = new ArticleItem();
        task.setTitle("Daily sign-in");
        task.setContent("5");
        DayIntegralActivty activity = Robolectric.buildActivity(DayIntegralActivty.class,
                new Intent(app, DayIntegralActivty.class).putExtra("task", task)).setup().get();
        assertEquals("+5", ((TextView) activity.findViewById(R.id.dayintagral_so)).getText().toString());
        activity.findViewById(R.id.inyergal_submitbtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        Map<String, String> form = requests.get("/api/integral");
        assertEquals("7", form.get("uid"));
        assertEquals("t7", form.get("token"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Signed in 3 days in a row, earned 5 points, 20 points in all.",
                shadowOf(dialog).getMessage().toString());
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
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserCenterHomeFragment userCentre = new NewUserCenterHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, userCentre).commitNow();
        assertEquals("Old name", ((TextView) userCentre.getView().findViewById(R.id.userCenterName)).getText().toString());
        RecyclerView entries = userCentre.getView().findViewById(R.id.userCenterEntries);
        await(() -> entries.getAdapter().getItemCount() == 4);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        entries.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("com.ixnevex.appfactory.activity.setting.SettingHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNicknameIsSentAndKept() throws Exception {
        signIn();
        serve("api/member/nickname", "{\"state\":true}");
        ModifyNickNameActivity activity = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.nickNameEdit);
        assertEquals("Old name", edit.getText().toString());
        edit.setText("New name");
        activity.findViewById(R.id.saveNickName).performClick();
        await(activity::isFinishing);
        assertEquals("New name", requests.get("/api/member/nickname").get("nickname"));
        assertEquals("7", requests.get("/api/member/nickname").get("uid"));
        assertEquals("New name", UserInfo.getUserInfo(app).getNickname());
    }
}
