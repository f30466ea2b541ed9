package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.appfactory.dexapplication.PushMessageService;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.views.UpdateDialog;
import com.ixnevex.interactsdk.utils.InteractTAG;
import com.ixnevex.model.utils.OtherConfigUtil;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.AppHome22Style;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * From the launcher on the stand-in's data: the home screens of frames 9 and 22 open; a push
 * delivered through the push SDK becomes a notification that opens its article; a sign-in the home
 * starts for a result brings back the interaction of the config's sign-in ambush; the start's
 * statistics, splash image, other config and update check; no request of the start leaves 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchedHomeTest {
    final StartTest start = new StartTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
        start.server = AppServer.start(0);
        start.pointAt(start.server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // the stand-in's late answers land in this test, not in the next one's main looper
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        start.tearDown();
    }

    /** Whether a view of the screen shows the text once the stand-in has answered. */
    static boolean shows(Activity screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        return DetailTestSupport.await(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    /** The stand-in's config with a change. */
    void serveConfig(Consumer<JSONObject> change) {
        AppServer.Handler config = start.server.route("api/configuration");
        start.server.route("api/configuration", r -> {
            JSONObject answer = (JSONObject) config.handle(r);
            change.accept(answer.getJSONObject("data"));
            return answer;
        });
    }

    @Test
    public void frame22OpensOnItsHomeColumn() throws Exception {
        serveConfig(data -> data.put("frame", "22"));
        AppHome22Style home = (AppHome22Style) start.home();
        // the Home column (is_home), added once and shown
        Fragment page = home.mSecondNavigateBuffer.get(home.getHomeIndex());
        assertTrue(page.isAdded() && !page.isHidden());
        assertEquals(page, home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout));
        assertTrue(shows(home, "Winter bus timetable"));
    }

    @Test
    public void frame9OpensOnItsFirstColumnWithoutChildren() throws Exception {
        serveConfig(data -> data.put("frame", "9"));
        Intent next = start.launch();
        assertEquals(HomeActivityStyle9.class.getName(), next.getComponent().getClassName());
        HomeActivityStyle9 home = Robolectric.buildActivity(HomeActivityStyle9.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // the first column (Home, no children) in a second navigation: itself under its short name, then as its child
        SecondNav nav = (SecondNav) home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        assertTrue(nav.isAdded());
        assertEquals("[home, Home]", StartTest.pageTitles(nav));
        assertTrue(shows(home, "Winter bus timetable"));
    }

    @Test
    public void deliveredPushOpensItsArticle() throws Exception {
        // a local broadcast manager of this test's application (the one made first keeps its own)
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Intent home = start.launch();
        String push = "{\"title\":\"City opens new riverside park\",\"content\":\"Three kilometres of footpaths\","
                + "\"type\":1,\"article_id\":\"101\",\"navigate_id\":\"1\",\"unique_key\":\"p101\"}";
        assertTrue(PushManager.getInstance().transmit(push.getBytes(StandardCharsets.UTF_8)));
        Intent message = shadowOf(start.app).getNextStartedService();
        assertEquals(PushMessageService.class.getName(), message.getComponent().getClassName());
        Robolectric.buildService(PushMessageService.class, message).create().startCommand(0, 1);

        NotificationManager notifications = start.app.getSystemService(NotificationManager.class);
        assertTrue(DetailTestSupport.await(() -> shadowOf(notifications).size() == 1));
        Notification note = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("City opens new riverside park", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three kilometres of footpaths", note.extras.getString(Notification.EXTRA_TEXT));

        note.contentIntent.send();
        Intent opened = shadowOf(start.app).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ImageTextDetailActivity> article = Robolectric.buildActivity(ImageTextDetailActivity.class, opened).setup();
        TextView title = article.get().findViewById(R.id.mNewsTitle);
        assertTrue(DetailTestSupport.await(() -> title.getText().length() > 0));
        assertEquals("City opens new riverside park", title.getText().toString());

        // closed, with no home screen running: the home screen opens
        article.get().finish();
        article.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(home.getComponent(), shadowOf(start.app).getNextStartedActivity().getComponent());
    }

    @Test
    public void signInFromTheHomeShowsTheSignInInteraction() throws Exception {
        UserInfo.loginOut(start.app);
        HqyUserSDK.SpiderUrl = start.server.baseUrl();
        // the config's sign-in ambush (member_ambush: the stand-in's "login" activity); and a link column
        serveConfig(data -> data.getJSONArray("navigate").add(JSONObject.parseObject("{\"id\":\"7\",\"name\":\"Events\",\"category\":\"9\",\"style\":1}")));
        HomeActivityBase home = start.home();
        assertTrue(shows(home, "Winter bus timetable"));
        ((RadioButton) home.homeTableGuideGroup.getChildAt(6)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // a link in the column's page that needs a signed-in user
        WebView page = home.mSecondNavigateBuffer.get(6).getView().findViewById(R.id.mWebBrowser);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://events.example/sign-up.html?noLogin=true");
        ShadowActivity.IntentForResult toSignIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginByPasswordActivity.class.getName(), toSignIn.intent.getComponent().getClassName());

        LoginByPasswordActivity signIn = Robolectric.buildActivity(LoginByPasswordActivity.class, toSignIn.intent).setup().get();
        ((EditText) signIn.findViewById(R.id.et_login_phone_number)).setText("13800000001");
        ((EditText) signIn.findViewById(R.id.ed_password)).setText("secret1");
        signIn.findViewById(R.id.bt_login).performClick();
        assertTrue(DetailTestSupport.await(signIn::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        shadowOf(home).receiveResult(toSignIn.intent, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(InteractTAG.TAG);
        assertTrue(dialog.getDialog().isShowing());
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertEquals("Welcome gift", message.getText().toString());
    }

    /** The home screen's late start (delayCall, 1.5 s after it is made) and the services it starts. */
    void lateStart() throws Exception {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        start.host.runStartedServices();
    }

    int uploads(String path) {
        return start.server.store().where("uploads", u -> path.equals(u.getString("path"))).size();
    }

    @Test
    public void startStatisticsReachTheStandIn() throws Exception {
        start.home();
        lateStart();
        // the start of the day and the first open (activation), through the global service to StatisticService
        assertTrue(DetailTestSupport.await(() -> uploads("api/statistics/startup") == 1 && uploads("api/statistics/activation") == 1));
    }

    /** A picture's way through Fresco's threads: longer than a reply's. */
    static boolean awaitImage(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 4; i++) if (DetailTestSupport.await(condition)) return true;
        return false;
    }

    /** Fresco decodes into bitmaps of its own pool, as the native graphics do. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashImageOfTheConfigShowsOnTheSecondStart() throws Exception {
        // the config's starting_img, downloaded by SplashDownloadService for the next start
        start.launch();
        assertTrue(awaitImage(() -> {
            try {
                start.host.runStartedServices();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return Boolean.TRUE.equals(AppSharePreference.getSharedData(NativeDataSaveKey.SplashImage, start.app).get(NativeDataSaveKey.SplashImage));
        }));
        StartTest.forgetConfig();
        SplashAcvity second = Robolectric.buildActivity(SplashAcvity.class).setup().get();
        SimpleDraweeView splash = second.findViewById(R.id.splashImage);
        assertTrue(awaitImage(() -> splash.getHierarchy().hasImage()));
        assertEquals(start.server.baseUrl() + "files/splash.png", AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, start.app).get(NativeDataSaveKey.SplashImageURL));
    }

    @Test
    public void otherConfigIsLoadedAtStart() throws Exception {
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks = null;
        start.launch();
        assertTrue(DetailTestSupport.await(() -> AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks != null));
        // the tasks on (6: the invite code), and the CDN keys opened
        assertTrue(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks.contains(6));
        assertEquals("cdn-mac-key-0001", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        assertEquals("cdn-iv-0001", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        // kept for a start without the network
        assertTrue(FileUtil.readTextFile(FileUtil.CACHE + OtherConfigUtil.INSTANCE.getOTHER_CONFIG()).contains("cdn_key"));
    }

    static boolean updateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void newerReleaseShowsTheUpdateDialogTheSameVersionNone() throws Exception {
        // the last release is the installed version (1.0.0)
        start.home();
        lateStart();
        assertTrue(!updateShown());

        start.server.store().add("app_releases", null, JSONObject.parseObject(
                "{\"version\":\"1.1.0\",\"url\":\"" + start.server.baseUrl() + "files/appfactory-1.1.0.apk\",\"message\":\"Faster start\"}"));
        StartTest.forgetConfig();
        start.home();
        lateStart();
        assertTrue(updateShown());
    }

    @Test
    public void noRequestOfTheStartLeavesTheLoopback() throws Exception {
        List<URI> outside = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) outside.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            start.home();
            lateStart();
            assertTrue(DetailTestSupport.await(() -> uploads("api/statistics/activation") == 1));
        } finally {
            ProxySelector.setDefault(system);
        }
        assertEquals("[]", outside.toString());
    }
}
