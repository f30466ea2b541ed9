package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.appfactory.dexapplication.PushMessageService;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.assembly.views.UpdateDialog;
import com.ixnevex.interactsdk.utils.InteractTAG;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.OtherConfigUtil;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.activity.LBSCityListChooseActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment;
import com.ixnevex.newsmodule.fragment.webview.WebViewFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.AppHome22Style;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import androidx.collection.SimpleArrayMap;
import com.ixnevex.model.eventbus.event.AfpCatalogEventResult;
import com.ixnevex.model.eventbus.utils.NavigateAdUtils;
import com.pelrelia.nav2.fragment.HqySBFragment;
import org.greenrobot.eventbus.EventBus;
import com.ixnevex.newsmodule.view.AdDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * From the launcher on the stand-in's data: the home screens of frames 9 and 22 open; a link row
 * opens its web page; the Live column shows its player, channels, days and programmes; a push
 * delivered through the push SDK becomes a notification that opens its article; a sign-in the home
 * starts for a result brings back the interaction of the config's sign-in ambush; the Home
 * column's city header opens the city list; the Home list shows a row of each kind with its title and
 * the Video column opens on its list; the start's statistics, splash image, other config and update
 * check; no request of the start leaves 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchedHomeTest {
    public final StartTest start = new StartTest();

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

    /** The views of the screen that show the text once the stand-in has answered. */
    public static ArrayList<View> showing(Activity screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        DetailTestSupport.await(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found;
    }

    /** Whether a view of the screen shows the text once the stand-in has answered. */
    public static boolean shows(Activity screen, String text) throws InterruptedException {
        return !showing(screen, text).isEmpty();
    }

    /** Taps the list row that shows the title, as the list hands a tap on; returns the screen it starts. */
    static Intent tapRow(Activity screen, String title) throws Exception {
        // a tap within 1.5 s of an earlier test's tap would be dropped as a double click
        Field lastClick = NewsItemClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        View row = showing(screen, title).get(0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen started from " + title, next);
        return next;
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Writes the screen as a picture to target/screenshots. */
    public static void screenshot(Activity screen, String name) throws Exception {
        screenshot(screen.getWindow().getDecorView().getRootView(), 0, name);
    }

    /** Writes a window's views as a picture to target/screenshots, over a background colour (0: none). */
    static void screenshot(View root, int background, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(background);
        root.draw(canvas);
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void frame22OpensOnItsHomeColumn() throws Exception {
        start.serveConfig(data -> data.put("frame", "22"));
        AppHome22Style home = (AppHome22Style) start.home();
        // the Home column (is_home), added once and shown
        Fragment page = home.mSecondNavigateBuffer.get(home.getHomeIndex());
        assertTrue(page.isAdded() && !page.isHidden());
        assertEquals(page, home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout));
        assertTrue(shows(home, "Winter bus timetable"));
    }

    @Test
    public void frame9OpensOnItsFirstColumnWithItsSubColumn() throws Exception {
        start.serveConfig(data -> data.put("frame", "9"));
        Intent next = start.launch();
        assertEquals(HomeActivityStyle9.class.getName(), next.getComponent().getClassName());
        HomeActivityStyle9 home = Robolectric.buildActivity(HomeActivityStyle9.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // the first column (Home) in a second navigation: itself under its short name, then its sub-column
        SecondNav nav = (SecondNav) home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        assertTrue(nav.isAdded());
        assertEquals("[home, Local]", StartTest.pageTitles(nav));
        assertTrue(shows(home, "Winter bus timetable"));
    }

    @Test
    public void closedHomeScreenNoLongerHoldsItsMemberIcon() throws Exception {
        start.serveConfig(data -> data.getJSONArray("navigate").getJSONObject(0).getJSONObject("top_bar")
                .put("left", JSONObject.parseArray("[{\"type\":\"member\",\"logo\":\"" + start.server.baseUrl() + "files/member.png\"}]")));
        int held = ToolBarIconUtilsKt.getCircleImageViews().size();
        Intent next = start.launch();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        ShadowLooper.idleMainLooper();
        // the home's top bar shows the member icon, which a sign-in or sign-out updates
        assertTrue(ToolBarIconUtilsKt.getCircleImageViews().size() > held);
        home.pause().stop().destroy();
        assertEquals(held, ToolBarIconUtilsKt.getCircleImageViews().size());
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
        start.serveConfig(data -> data.getJSONArray("navigate").add(JSONObject.parseObject("{\"id\":\"7\",\"name\":\"Events\",\"category\":\"9\",\"style\":1}")));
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

    /** The Home column carries a city (lbsItem): its list shows the city header, a tap opens the city list. */
    @Test
    public void homeColumnShowsItsCityHeader() throws Exception {
        HomeActivityBase home = start.home();
        assertTrue(shows(home, "Switch city"));
        ArrayList<View> header = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(header, "Switch city", View.FIND_VIEWS_WITH_TEXT);
        header.get(0).performClick();
        Intent cities = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LBSCityListChooseActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("Nanning", ((CatalogItem) cities.getParcelableExtra("data")).getLbsItem().city_name);
    }

    /** The first list in the view tree. */
    static AbsListView list(View v) {
        if (v instanceof AbsListView) return (AbsListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the list, scrolled row by row, shows a row with the title. */
    static boolean showsRow(AbsListView list, String title) {
        for (int row = 0; row < list.getCount(); row++) {
            list.setSelection(row);
            ShadowLooper.idleMainLooper();
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && found.get(0).isShown() && found.get(0).getHeight() > 0) return true;
        }
        return false;
    }

    @Test
    public void homeListShowsEachKindOfRowAndTheVideoColumnOpens() throws Exception {
        // no banner over the list; the live, the audio and the topic are put in the Home column beside its own rows
        start.serveConfig(data -> data.put("content_list_banner", "0"));
        for (String id : new String[]{"106", "107", "113"}) {
            start.server.store().update("articles", "id", id, a -> a.getJSONArray("catalogs").add("1"));
        }
        HomeActivityBase home = start.home();
        AbsListView rows = list(home.mSecondNavigateBuffer.get(0).getView());
        assertTrue(DetailTestSupport.await(() -> rows.getCount() >= 9));
        for (String title : new String[]{"Video: how the new park was built", "Live: city council session",
                "Morning talk: winter health tips", "Topic: snow in the old town", "Photos: first snow over the old town",
                "Register for the winter marathon", "Micro-live: the lantern festival"}) {
            assertTrue(title, DetailTestSupport.await(() -> showsRow(rows, title)));
        }

        ((RadioButton) home.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(home, "Video: how the new park was built"));
    }

    /** A Home list row's meta line reads like "12 interactions". */
    @Test
    public void homeListRowsCountInteractions() throws Exception {
        HomeActivityBase home = start.home();
        AbsListView rows = list(home.mSecondNavigateBuffer.get(0).getView());
        assertTrue(DetailTestSupport.await(() -> showsRow(rows, "Winter bus timetable starts Monday")));
        View row = showing(home, "Winter bus timetable starts Monday").get(0);
        while (row.findViewById(R.id.newsCommentLabel) == null) row = (View) row.getParent();
        String meta = ((TextView) row.findViewById(R.id.newsCommentLabel)).getText().toString();
        assertTrue(meta, meta.matches("\\d+ interactions"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void linkRowOpensItsWebPage() throws Exception {
        HomeActivityBase home = start.home();
        AbsListView rows = list(home.mSecondNavigateBuffer.get(0).getView());
        assertTrue(DetailTestSupport.await(() -> rows.getCount() > 0));
        // under the city header and the banner: scrolled to
        assertTrue(showsRow(rows, "Register for the winter marathon"));
        Intent link = tapRow(home, "Register for the winter marathon");
        assertEquals(WebViewPageActivity.class.getName(), link.getComponent().getClassName());

        FragmentActivity page = open(link);
        Fragment web = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
        assertTrue(web instanceof WebViewFragment && web.isAdded());
        assertTrue(page.findViewById(R.id.mTitileBar).isShown());
        screenshot(page, "link_page");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void liveColumnShowsItsChannels() throws Exception {
        DetailTestSupport.serveDlna(start.app);
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(2)).setChecked(true);
        ShadowLooper.idleMainLooper();
        NavigateLiveFragment live = (NavigateLiveFragment) home.mSecondNavigateBuffer.get(2);
        assertTrue(shows(home, "City Radio FM live"));
        assertTrue(live.requireView().findViewById(R.id.videoPlayerContainer).isShown());
        // the column lists its own guide, so the player bar hides Episodes and Guide; Full (and Cast) fit
        assertFalse(shows(home, "Episodes") || shows(home, "Guide"));
        View full = live.requireView().findViewById(R.id.full_screen_btn);
        assertTrue(full.getRight() <= ((View) full.getParent()).getWidth());
        screenshot(home, "live_column");
    }

    /** The colour a navigation button's icon is drawn in, in the button's present state. */
    static int iconColour(RadioButtonX button) {
        Drawable icon = button.getButtonDrawable();
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 4, 4);
        icon.draw(new Canvas(picture));
        return picture.getPixel(1, 1);
    }

    /** A navigation button tinted with one colour: its checked icon takes the colour, its unchecked icon stays as drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneColourTintColoursOnlyTheCheckedIcon() {
        RadioButtonX button = new RadioButtonX(start.app);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        button.checkedDrawable = new BitmapDrawable(start.app.getResources(), red);
        button.uncheckedDrawable = new BitmapDrawable(start.app.getResources(), red.copy(Bitmap.Config.ARGB_8888, false));
        button.updateEffDrawable();
        button.setTint(Color.BLUE);
        assertEquals(Color.RED, iconColour(button));
        button.setChecked(true);
        assertEquals(Color.BLUE, iconColour(button));
    }

    /** The Home column (special_effect 2): a long pull opens its second floor, its icon layer closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeColumnOpensItsSecondFloorOnALongPullAndReturns() throws Exception {
        HomeActivityBase home = start.home();
        View page = home.mSecondNavigateBuffer.get(0).getView();
        assertTrue(DetailTestSupport.await(() -> list(page).getCount() > 0));
        SmartRefreshLayout top = (SmartRefreshLayout) list(page).getParent();
        // the drag rates are set from the measured layers 2 s after set-up
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 200; y <= 1100; y += 100) top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1100, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.TwoLevel, top.getState());
        assertTrue(page.findViewById(R.id.secondFloorRefresh).isShown());
        screenshot(home, "second_floor");
        page.findViewById(R.id.secondFloorIconLayer).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, top.getState());
    }

    /** The Live column's pop-up ad (fetch_creative) shows its picture; its detail button opens the ad's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void liveColumnPopsUpItsAdWhoseDetailOpensTheAdsPage() throws Exception {
        DetailTestSupport.serveDlna(start.app);
        // a column's ad pops up once a run: forget an earlier test's
        Field shown = NavigateAdUtils.class.getDeclaredField("openedNavigate");
        shown.setAccessible(true);
        ((SimpleArrayMap<?, ?>) shown.get(null)).clear();
        // and the ad an earlier test's stand-in served, which the bus keeps for the next column (sticky),
        // and earlier tests' column pages, never destroyed, which the bus would hand this test's ad
        EventBus bus = EventBus.getDefault();
        bus.removeStickyEvent(AfpCatalogEventResult.class);
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object stale : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            if (stale instanceof HqySBFragment) bus.unregister(stale);
        }
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(2)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(DetailTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog));
        Dialog ad = ShadowDialog.getLatestDialog();
        ImageView picture = ad.findViewById(R.id.advImg);
        assertTrue(awaitImage(() -> picture.getDrawable() != null));
        screenshot(ad.getWindow().getDecorView(), 0x99000000, "column_ad"); // over the dim behind the pop-up
        ad.findViewById(R.id.viewAdDetailBtn).performClick();
        Intent page = shadowOf(start.app).getNextStartedActivity();
        assertEquals(start.server.baseUrl() + "page/marathon.html", page.getStringExtra("url"));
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
