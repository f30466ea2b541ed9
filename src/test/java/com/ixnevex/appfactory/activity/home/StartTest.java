package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The start: the Application from the manifest, the launcher, the config from the back end and the
 * home screen its frame names; the config rules the start rests on (tenant check, cache fallback).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app;
    AppServer server;
    HttpServer own;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        forgetConfig();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        if (own != null) own.stop(0);
        FileUtil.delFile(FileUtil.CACHE + "configuration.json");
        forgetConfig();
    }

    /** A new process: no config in memory (the cache file stays). */
    static void forgetConfig() throws Exception {
        Field f = AppFactoryGlobalConfig.class.getDeclaredField("serverAppConfigInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    void pointAt(String url) {
        DataInvokeUtil.ServerURL = url;
        HqyUserSDK.ApiUrl = url;
    }

    /** Launches the LAUNCHER activity and returns the intent it starts once the config is in. */
    Intent launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        ActivityController<SplashAcvity> c = Robolectric.buildActivity(SplashAcvity.class, main.setClassName(app, name)).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no home screen started", next);
        assertTrue(c.get().isFinishing());
        c.destroy();
        return next;
    }

    /** A back end answering the config path with the given reply (and nothing else). */
    void serveConfig(AtomicReference<String> reply) throws Exception {
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().endsWith("api/configuration") ? reply.get() : "{\"state\":false}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        own.start();
        pointAt("http://127.0.0.1:" + own.getAddress().getPort() + "/");
    }

    static String config(String tenant, String frame) {
        return "{\"state\":true,\"data\":{\"app\":{\"tenantid\":\"" + tenant + "\"},\"frame\":\"" + frame + "\","
                + "\"navigate\":[{\"id\":\"1\",\"name\":\"Home\",\"category\":\"1\"}]}}";
    }

    @Test
    public void launcherOpensTheHomeScreenOfTheServedFrame() throws Exception {
        assertTrue(app instanceof MultipleDexApplication);
        assertEquals(app, AppDoSomething.doSomething.getApp());
        server = AppServer.start(0);
        pointAt(server.baseUrl());

        Intent home = launch();

        // data.json serves frame 21
        assertEquals("com.pelrelia.nav2.AppHome21Style", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("fromAPP", false));
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
        List<String> names = new ArrayList<>();
        for (Navigate n : config.getNavigates()) names.add(n.getName());
        assertEquals("[Home, Video, Live, Tip-offs, Ask, Me]", names.toString());
        // the feature switches (other_function): likes on
        assertEquals(1, config.getOtherFunction().getSupport());
        // second-level navigation merged into the column that has it
        Navigate video = config.getNavigates().get(1);
        assertEquals(3, video.categoryChildren.size());
        assertEquals("Reports", video.categoryChildren.get(0).name);
        assertTrue(new File(FileUtil.CACHE + "configuration.json").exists());
    }

    @Test
    public void configOfAnotherTenantIsRefusedAndTheCachedConfigKept() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>(config("appfactory", "9"));
        serveConfig(reply);
        assertEquals(HomePageEntrance.HomeActivityStyle9, launch().getComponent().getClassName());

        forgetConfig();
        reply.set(config("another-tenant", "3"));
        assertEquals(HomePageEntrance.HomeActivityStyle9, launch().getComponent().getClassName());
        JSONObject cached = new JSONObject(FileUtil.readTextFile(FileUtil.CACHE + "configuration.json"));
        assertEquals("9", cached.getJSONObject("data").getString("frame"));
    }

    @Test
    public void serverDownStartsFromTheCachedConfigOrTheDefaultFrame() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>(config("appfactory", "5"));
        serveConfig(reply);
        assertEquals(HomePageEntrance.HomeLeftMenu4NavigateActivity, launch().getComponent().getClassName());

        own.stop(0);
        own = null;
        forgetConfig();
        assertEquals(HomePageEntrance.HomeLeftMenu4NavigateActivity, launch().getComponent().getClassName());

        // nothing cached: the default config (frame 1)
        FileUtil.delFile(FileUtil.CACHE + "configuration.json");
        forgetConfig();
        assertEquals(HomePageEntrance.HomeTableActivity, launch().getComponent().getClassName());
    }

    @Test
    public void frameSelectsTheHomeActivity() throws Exception {
        String[][] table = {
                {"1", HomePageEntrance.HomeTableActivity},
                {"2", HomePageEntrance.HomeLeftMenuActivity},
                {"3", HomePageEntrance.HomeDoubleMenuActivity},
                {"4", "com.pelrelia.nav2.AppHome21Style"},
                {"5", HomePageEntrance.HomeLeftMenu4NavigateActivity},
                {"6", HomePageEntrance.HomeTableWithSearchUserActivity},
                {"7", HomePageEntrance.HomeTopCenterSearchUserActivity},
                {"8", HomePageEntrance.HomeActivityStyle8},
                {"9", HomePageEntrance.HomeActivityStyle9},
                {"21", "com.pelrelia.nav2.AppHome21Style"},
                {"22", "com.pelrelia.nav2.AppHome22Style"},
                {"99", "com.pelrelia.nav2.AppHome21Style"},
        };
        for (String[] row : table) {
            AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"frame\":\"" + row[0] + "\"}"), false, app);
            Intent home = HomePageEntrance.getHomeActivity(app);
            assertEquals("frame " + row[0], row[1], home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra("fromAPP", false));
        }
    }
}
