package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dexapplication.PushMessageService;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.AppHome22Style;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * From the launcher on the stand-in's data: the home screens of frames 9 and 22 open; a push
 * delivered through the push SDK becomes a notification that opens its article.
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
        start.tearDown();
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
}
