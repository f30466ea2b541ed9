package com.evvaren.app.core.activities.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.delegate.ActivitiesDetailDelegate;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.pelrelia.sdk.activity.SDKDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** The events list: a tapped event opens its detail page, whose join button asks a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    Application app;
    AppServer server;
    String host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppServer.start(0);
        // Drops baseUrl's last character, so host + "/page/..." joins with one slash.
        host = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Core.init(app).withApiHost(host).config();
        // Starts signed out, so the join button has no uid and must ask the user to sign in.
        Core.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls for up to about 5 s (200 rounds of 25 ms), idling the main looper each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen the app's manifest gives an implicit intent to. */
    String target(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // targetActivity is set only when the intent resolves to an activity alias. Otherwise the
        // activity's own name is used.
        return info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
    }

    @Test
    public void aTappedEventOpensItsPageAndJoiningAsksToSignIn() throws Exception {
        AppCompatActivity row = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Starts the events screen from a throwaway activity. Its started intent is then built
        // into the real ActivitiesActivity.
        SDKNewsItemJump.jumpMoFunSDK(row, host);
        ActivitiesActivity events = Robolectric.buildActivity(ActivitiesActivity.class, shadowOf(row).getNextStartedActivity()).setup().get();
        ListView list = events.findViewById(R.id.rv_activities);
        // 3 rows: the banner header and the two events.
        await(() -> list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Photo contest: winter light", ((TextView) first.findViewById(R.id.tv_activities_name)).getText().toString());

        list.performItemClick(first, 1, list.getAdapter().getItemId(1));
        await(() -> shadowOf(events).peekNextStartedActivity() != null);
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(SDKDetailActivity.class.getName(), target(detail));
        // Counts every click row, not only this event's, so the store must start empty.
        assertEquals(1, server.store().all("event_clicks").size());

        SDKDetailActivity page = Robolectric.buildActivity(SDKDetailActivity.class, detail).setup().get();
        // Lets the detail fragment load its page before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(com.ixnevex.newsmodule.R.id.navigateContent);
        WebView game = fragment.getView().findViewById(R.id.wv_game);
        // Signed out, the page opens with an empty group_code and no vote token.
        assertEquals(host + "/page/photo-contest.html?group_code=&is_app=1", shadowOf(game).getLastLoadedUrl());
        ((ActivitiesDetailDelegate) fragment).new JSInterface().btnClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in request comes from the detail page, not from the events list.
        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), target(signIn));
    }
}
