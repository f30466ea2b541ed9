package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.search.SearchActivity;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.pelrelia.fbnavsk.SecondNav;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;
import devtools.AppHost;

/**
 * The start: the Application from the manifest, the launcher, the config from the back end and the
 * home screen its frame names; the config rules the start rests on (tenant check, cache fallback).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * server is the data-backed AppServer and own is a hand-built HttpServer. tearDown stops
     * whichever one a test started.
     */
    Application app;
    AppHost host;
    AppServer server;
    HttpServer own;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new AppHost(app);
        // Clearing the config here too stops a config left in the static field by an earlier test
        // in the same JVM from skipping the fetch.
        forgetConfig();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        if (own != null) own.stop(0);
        // forgetConfig keeps the cache file, so it is deleted here to let the next test start with
        // none.
        FileUtil.delFile(FileUtil.CACHE + "configuration.json");
        forgetConfig();
    }

    /** A new process: no config in memory (the cache file stays). */
    static void forgetConfig() throws Exception {
        // This uses reflection on the private static field. If the field is renamed, it throws
        // NoSuchFieldException.
        Field f = AppFactoryGlobalConfig.class.getDeclaredField("serverAppConfigInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    void pointAt(String url) throws Exception {
        host.pointAt(url);
    }

    /** Launches the LAUNCHER activity and returns the intent it starts once the config is in. */
    Intent launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is read from the manifest. get(0) throws if none is declared.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // the services the launcher starts run before its config arrives, as on a device
        ActivityController<SplashAcvity> c = Robolectric.buildActivity(SplashAcvity.class, main.setClassName(app, name)).create();
        host.runStartedServices();
        // The lifecycle continues only after the services have run once.
        c.start().postCreate(null).resume().visible();
        Intent next = null;
        // This polls for up to 100 × 50 ms = 5 s. It idles the looper and runs services each
        // round, because the config reply comes in off the main thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            host.runStartedServices();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no home screen started", next);
        // The splash must finish itself after starting the home screen.
        assertTrue(c.get().isFinishing());
        c.destroy();
        return next;
    }

    /** A back end answering the config path with the given reply (and nothing else). */
    void serveConfig(AtomicReference<String> reply) throws Exception {
        // Port 0 picks a free port, and the backlog of 0 uses the system default.
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            // Every other path answers state false, so only the config request succeeds.
            byte[] body = (ex.getRequestURI().getPath().endsWith("api/configuration") ? reply.get() : "{\"state\":false}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length is exact because the whole body is written in one go.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        own.start();
        pointAt("http://127.0.0.1:" + own.getAddress().getPort() + "/");
    }

    /** The stand-in's config with a change. */
    void serveConfig(Consumer<com.alibaba.fastjson.JSONObject> change) {
        // This keeps the current handler and wraps it, so the change edits the full reply's data
        // object. server must already be started, or this throws NullPointerException.
        AppServer.Handler config = server.route("api/configuration");
        server.route("api/configuration", r -> {
            com.alibaba.fastjson.JSONObject answer = (com.alibaba.fastjson.JSONObject) config.handle(r);
            change.accept(answer.getJSONObject("data"));
            return answer;
        });
    }

    /**
     * The tenant and frame are inserted unescaped, so they must not contain quotes. The config has
     * one column, Home.
     */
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
        // This checks the order of the navigate entries as served, not only that they are present.
        assertEquals("[Home, Video, Live, Tip-offs, Ask, Me]", names.toString());
        // the feature switches (other_function): likes on
        assertEquals(1, config.getOtherFunction().getSupport());
        // second-level navigation merged into the column that has it
        Navigate video = config.getNavigates().get(1);
        // Six children, plus the column itself, make the seven Video pages listed in the tab test
        // below.
        assertEquals(6, video.categoryChildren.size());
        assertEquals("Reports", video.categoryChildren.get(0).name);
        assertTrue(new File(FileUtil.CACHE + "configuration.json").exists());
    }

    @Test
    public void configOfAnotherTenantIsRefusedAndTheCachedConfigKept() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>(config("appfactory", "9"));
        serveConfig(reply);
        assertEquals(HomePageEntrance.HomeActivityStyle9, launch().getComponent().getClassName());

        // This simulates a restart: the memory is cleared, but the file cached by the first launch
        // stays.
        forgetConfig();
        reply.set(config("another-tenant", "3"));
        // The other tenant's frame 3 is refused, so the cached frame 9 still picks the screen.
        assertEquals(HomePageEntrance.HomeActivityStyle9, launch().getComponent().getClassName());
        JSONObject cached = new JSONObject(FileUtil.readTextFile(FileUtil.CACHE + "configuration.json"));
        // The refused reply must not overwrite the cache.
        assertEquals("9", cached.getJSONObject("data").getString("frame"));
    }

    @Test
    public void serverDownStartsFromTheCachedConfigOrTheDefaultFrame() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>(config("appfactory", "5"));
        serveConfig(reply);
        assertEquals(HomePageEntrance.HomeLeftMenu4NavigateActivity, launch().getComponent().getClassName());

        own.stop(0);
        // Nulling it keeps tearDown from stopping it a second time.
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

    /** The home screen the launcher starts for the served config, run to resumed. */
    public HomeActivityBase home() throws Exception {
        Intent next = launch();
        @SuppressWarnings("unchecked")
        Class<? extends HomeActivityBase> cls = (Class<? extends HomeActivityBase>) Class.forName(next.getComponent().getClassName());
        HomeActivityBase a = Robolectric.buildActivity(cls, next).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The page titles of a second navigation. */
    static String pageTitles(SecondNav nav) {
        PagerAdapter pages = nav.getViewPager().getAdapter();
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a null title into "null" instead of throwing.
        for (int i = 0; i < pages.getCount(); i++) titles.add(String.valueOf(pages.getPageTitle(i)));
        return titles.toString();
    }

    @Test
    public void homeShowsItsNavigationAndSwitchesTabsAndSecondNavigation() throws Exception {
        // the back-end stand-in (data.json) without its article lists: list rows are not this test's
        server = AppServer.start(0);
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String ownUrl = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
        own.createContext("/", ex -> {
            // toString keeps any query, and dropping the leading slash lets the path be appended
            // to baseUrl, which ends in "/".
            String path = ex.getRequestURI().toString().substring(1);
            byte[] body = "{\"state\":false}".getBytes(StandardCharsets.UTF_8);
            // Paths under api/content/ answer state false, which leaves the lists empty. Every
            // other path is fetched from server.
            if (!path.startsWith("api/content/")) {
                try (java.io.InputStream in = new java.net.URL(server.baseUrl() + path).openStream()) {
                    // Replacing server's base url with ownUrl sends follow-up requests through
                    // this proxy too, so content stays blocked.
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(server.baseUrl(), ownUrl).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        own.start();
        pointAt(ownUrl);
        HomeActivityBase a = home();
        // the application's dagger graph (HqyLiveModule.initDragger) injected the home screen
        assertNotNull(a.supportFragmentInjector());
        // one tab a column, each with its name under its picture (first_navigate_style 2)
        List<String> tabs = new ArrayList<>();
        // Each tab child is cast to TextView, so a tab of any other view type throws here.
        for (int i = 0; i < a.homeTableGuideGroup.getChildCount(); i++) tabs.add(((TextView) a.homeTableGuideGroup.getChildAt(i)).getText().toString());
        assertEquals("[Home, Video, Live, Tip-offs, Ask, Me]", tabs.toString());
        // the home column is checked and its page shown
        assertTrue(((Checkable) a.homeTableGuideGroup.getChildAt(0)).isChecked());
        Fragment homePage = a.mSecondNavigateBuffer.get(0);
        assertTrue(homePage.isAdded() && !homePage.isHidden());

        // the Video tab: its page is a second navigation, the home page is hidden
        ((RadioButton) a.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        ShadowLooper.idleMainLooper();
        SecondNav video = (SecondNav) a.mSecondNavigateBuffer.get(1);
        assertTrue(video.isAdded() && !video.isHidden());
        assertTrue(homePage.isHidden());
        // the column itself first (under its short name), then its three children
        assertEquals("[video, Reports, Radio, Series, Topics, Cinema, Albums]", pageTitles(video));

        // a second-navigation tab: the pager moves and that page alone is chosen
        video.getViewPager().setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, video.getCurrentItemIndex());

        // back to the home tab: the same home page shows again
        ((RadioButton) a.homeTableGuideGroup.getChildAt(0)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(!homePage.isHidden() && video.isHidden());
        // The buffer still holds the same instance, so switching back reuses the page instead of
        // rebuilding it.
        assertEquals(homePage, a.mSecondNavigateBuffer.get(0));
    }

    @Test
    public void barStyleSecondNavigationShowsOnlyItsNumberOfColumns() throws Exception {
        String video = "{\"id\":\"2\",\"name\":\"Video\",\"category\":\"5\",\"is_second_navigate\":1,"
                + "\"second_navigate\":{\"style\":2,\"navigate_num\":%d},\"children\":["
                + "{\"id\":\"21\",\"name\":\"Reports\",\"category\":\"5\"},{\"id\":\"22\",\"name\":\"Clips\",\"category\":\"5\"}]}";
        String home = "{\"id\":\"1\",\"name\":\"Home\",\"category\":\"1\",\"is_home\":1}";
        AtomicReference<String> reply = new AtomicReference<>();
        serveConfig(reply);
        // navigate_num 2 of the column and its two children: the first two; 0 (or more than there are): all
        for (int num : new int[]{2, 0}) {
            // This is cleared each round so the second home() fetches the new reply instead of
            // reusing the config in memory.
            forgetConfig();
            reply.set("{\"state\":true,\"data\":{\"app\":{\"tenantid\":\"appfactory\"},\"frame\":\"21\",\"navigate\":["
                    + home + "," + String.format(video, num) + "]}}");
            HomeActivityBase a = home();
            ((RadioButton) a.homeTableGuideGroup.getChildAt(1)).setChecked(true);
            ShadowLooper.idleMainLooper();
            SecondNav nav = (SecondNav) a.mSecondNavigateBuffer.get(1);
            // With num 2 the pages are the column and Reports; with 0 they are the column and both
            // children.
            assertEquals(num == 2 ? "[Video, Reports]" : "[Video, Reports, Clips]", pageTitles(nav));
            // the bar (rectangle) style: tabs only by tapping, no swiping between pages
            assertTrue(nav.isRectTabStyle());
            assertTrue(!nav.getViewPager().allowLeftRightTouch);
        }
    }

    /** A picture the view draws, with a size. */
    static void showsPicture(ImageView view) {
        // Width and height are above 0 only once the view has been laid out.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0);
    }

    /** The Home column's top bar: its search box opens search, its column tabs' Edit button the column editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTopBarOpensSearchAndTheColumnEditor() throws Exception {
        server = AppServer.start(0);
        pointAt(server.baseUrl());
        HomeActivityBase a = home();
        SecondNav homePage = (SecondNav) a.mSecondNavigateBuffer.get(0);
        // the search box (top_bar right: searchBox): the magnifier and "Search"
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "Search", View.FIND_VIEWS_WITH_TEXT);
        // The parent of the "Search" text is the box, and its child 0 is the magnifier.
        View search = (View) found.get(0).getParent();
        assertTrue(search.isShown() && search.getWidth() > 0);
        showsPicture((ImageView) ((ViewGroup) search).getChildAt(0));
        search.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity searchPage = LaunchedHomeTest.open(next);
        // its Cancel, in the configured top colour, reads on the top bar painted in the main colour
        TextView cancel = searchPage.findViewById(R.id.cancel);
        int bar = ((ColorDrawable) ((View) cancel.getParent()).getBackground()).getColor();
        // This only checks that the colours differ, not any contrast level.
        assertNotEquals(bar, cancel.getCurrentTextColor());
        LaunchedHomeTest.screenshot(searchPage, "home_search");

        // the column tabs' edit button (other_function navigate_edit) opens the column editor
        showsPicture(homePage.getExpand_Btn());
        View editor = homePage.requireView().findViewById(R.id.editcolumnview);
        // The editor is in the layout but hidden until the expand container is tapped.
        assertTrue(!editor.isShown());
        homePage.requireView().findViewById(R.id.expand_container_taps).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isShown());
        LaunchedHomeTest.screenshot(a, "home_column_editor");
    }
}
