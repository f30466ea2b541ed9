package com.pelrelia.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.sdk.net.HqyLiveSDK;

import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * The live-SDK server for the tests: the back-end stand-in on 127.0.0.1, started once, and the
 * live SDK pointed at it through HqyLiveSDK.ApiUrl (the SDK builds its client once, so all tests
 * share one server).
 */
public final class LiveTestSupport {
    /**
     * Never stopped and shared by every test class in the JVM, so store rows one test changes are
     * what the next test sees.
     */
    private static AppServer server;

    private LiveTestSupport() {
    }

    /**
     * Synchronized so two callers cannot start two servers. Port 0 lets the system pick a free
     * port, and baseUrl carries it.
     */
    public static synchronized AppServer server() throws Exception {
        if (server == null) {
            server = AppServer.start(0);
        }
        return server;
    }

    /** HqyLiveSDK.init as the host app calls it, then the API address set to the test server. */
    public static void initSdk(Context app) throws Exception {
        HqyLiveSDK.init(app);
        // Set after init, so any value init assigns to ApiUrl is replaced.
        HqyLiveSDK.ApiUrl = server().baseUrl();
    }

    /** Signs in the user whose live-SDK id (spider_userid) is userId; null signs out. */
    public static UserInfo signIn(Context app, String userId) {
        // Signs out first so no earlier test's user lingers. With null, the result is whatever
        // getUserInfo gives when signed out.
        UserInfo.loginOut(app);
        if (userId == null) {
            return UserInfo.getUserInfo(app);
        }
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setToken("token-" + userId);
        user.setSpider_userid(userId);
        user.setNickname("Viewer " + userId);
        user.setUsername("user" + userId);
        user.saveUserInfo(app);
        return UserInfo.getUserInfo(app);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (animations, delayed posts), a step at a time. */
    public static void idleFor(long millis) {
        // Steps of 100 ms, rounded up to the next whole step: 3100 runs 31 steps, 150 runs 200 ms,
        // and 0 runs none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time. The condition is checked before each idle, so one
        // already true returns at once. The sleep gives io threads time to post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
