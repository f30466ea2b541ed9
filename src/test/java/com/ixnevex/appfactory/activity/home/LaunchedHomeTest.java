package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.appfactory.R;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.AppHome22Style;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** From the launcher on the stand-in's data: the home screens of frames 9 and 22 open. */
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
}
