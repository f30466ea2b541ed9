package com.evvaren.app.core.activities.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.app.Core;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The activity detail page of the activities module: the game page, its "join" button and the
 * host app's logout broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivitiesDetailDelegateTest {

    private FragmentActivity host;
    private ActivitiesDetailDelegate delegate;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Core.init(app).withApiHost("http://127.0.0.1:9").config();
        // Clears any uid left by an earlier test. The second test depends on starting signed out.
        Core.getInstance().clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The arguments are the URL, vote token, group code and act id, as the joined URL below
        // shows (vt1, g1, a7).
        delegate = ActivitiesDetailDelegate.newInstance("https://activities.example/game/7", "vt1", "g1", "a7");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, delegate).commitNow();
    }

    private WebView webView() {
        return delegate.getView().findViewById(R.id.wv_game);
    }

    @Test
    public void theGamePageOpensAndJoiningCarriesTheSignedInUser() {
        assertEquals("https://activities.example/game/7", shadowOf(webView()).getLastLoadedUrl());

        // The uid is set after the page has loaded. The join handler reads it at tap time.
        Core.getInstance().put("uid", "u9");
        delegate.new JSInterface().btnClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The query parameters follow the order vote_token, act_id, uid, group_code.
        assertEquals("https://activities.example/game/7?vote_token=vt1&act_id=a7&uid=u9&group_code=g1",
                shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void joiningWithoutUserAsksTheHostToSignInAndLogoutForgetsTheUser() {
        delegate.new JSInterface().btnClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(host).getNextStartedActivity();
        // Sign-in is asked for through the implicit action "com.evvaren.core", so the host app
        // decides which screen answers.
        assertEquals("com.evvaren.core", signIn.getAction());

        Core.getInstance().put("uid", "u9");
        // The broadcast uses "logout_receiver" both as its action and as the extra's key.
        host.sendBroadcast(new Intent("logout_receiver").putExtra("logout_receiver", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // After logout, the uid is gone from shared preferences.
        assertNull(Core.getInstance().getSharedPreference("uid", null));
    }
}
