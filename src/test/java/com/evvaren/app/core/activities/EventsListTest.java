package com.evvaren.app.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvaren.app.core.activities.common.Constant;
import com.evvaren.app.core.activities.delegate.ActivitiesDelegate;
import com.evvaren.app.core.activities.delegate.ActivitiesDetailDelegate;
import com.pelrelia.sdk.activity.SDKDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** The events page lists the events service's events; a signed-in user's tap opens one with its vote token, and signing up there carries it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventsListTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started fresh for each test, so the store's click and vote rows below come
        // only from this test.
        server = AppServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls for up to about 10 s (400 rounds of 25 ms). Each round idles the main looper so
        // that callbacks posted from network threads run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void eventsAreListedAndATapOpensOneWithItsVoteToken() throws Exception {
        // Drops baseUrl's last character, so base + "/page/..." below joins with a single slash.
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        // as AppInit starts the events module, at the events host
        com.evvaren.app.core.activities.app.Core.init(RuntimeEnvironment.getApplication()).withApiHost(base).config();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivitiesDelegate events = ActivitiesDelegate.newInstance("{\"uid\":\"1\",\"nickname\":\"Reader Wang\"}", base, "appfactory");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, events).commitNow();
        ListView list = events.getView().findViewById(com.ixnevex.appfactory.R.id.rv_activities);
        // the banner header and the two events
        await(() -> list.getAdapter().getCount() == 3);
        // Position 1 is the first event, because position 0 is the banner header.
        android.view.View first = list.getAdapter().getView(1, null, list);
        assertEquals("Photo contest: winter light", ((TextView) first.findViewById(com.ixnevex.appfactory.R.id.tv_activities_name)).getText().toString());

        list.performItemClick(first, 1, list.getAdapter().getItemId(1));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The vote token is the one the server stored for uid "1", the uid in the user JSON given
        // to the delegate. get(0) expects that row to exist.
        String token = server.store().where("event_votes", v -> "1".equals(v.getString("uid"))).get(0).getString("vote_token");
        // startsWith leaves room for anything the page URL appends after uid.
        assertTrue(opened.getStringExtra(Constant.GAME_URL), opened.getStringExtra(Constant.GAME_URL)
                .startsWith(base + "/page/photo-contest.html?vote_token=" + token + "&act_id=1&uid=1"));
        assertEquals(1, server.store().where("event_clicks", c -> "1".equals(c.getString("act_id"))).size());

        // signing up on the opened page reloads it with the event's token and id
        SDKDetailActivity page = Robolectric.buildActivity(SDKDetailActivity.class, opened).setup().get();
        ActivitiesDetailDelegate detail = (ActivitiesDetailDelegate) page.getSupportFragmentManager().findFragmentById(com.ixnevex.newsmodule.R.id.navigateContent);
        // Calls the join handler directly, as the page's script would.
        detail.new JSInterface().btnClick();
        // The reload is posted to the main looper, so it must run before the WebView's last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String signUp = shadowOf((WebView) detail.getView().findViewById(R.id.wv_game)).getLastLoadedUrl();
        // group_code is "appfactory", the third argument given to ActivitiesDelegate.newInstance.
        assertTrue(signUp, signUp.endsWith("?vote_token=" + token + "&act_id=1&uid=1&group_code=appfactory"));

        // the banner opens its loading page on the same detail screen
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, -1);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent banner = shadowOf(host).getNextStartedActivity();
        // The intent resolves through a manifest alias, so the alias's targetActivity is compared,
        // not its name.
        assertEquals(SDKDetailActivity.class.getName(), host.getPackageManager().resolveActivity(banner, 0).activityInfo.targetActivity);
        assertTrue(banner.getStringExtra(Constant.GAME_URL), banner.getStringExtra(Constant.GAME_URL).contains("vote_token="));
    }
}
