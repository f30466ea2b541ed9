package com.lanmelor.controler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmelor.interfaces.ILanmeLorLike;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** Liking a self-media post from the followed-accounts feed: once, then taken back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelfMediaLikeTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        server.store().update("users", "userid", "1", u -> u.put("token", "tok1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps the last callback as text. It stays null until one arrives.
     */
    static final class Outcome implements ILanmeLorLike {
        String got;

        @Override
        public void updateLike(boolean like) {
            got = like ? "liked" : "unliked";
        }

        @Override
        public void updateLikeError() {
            got = "refused";
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart, about 5 seconds. On timeout it returns null, so the
     * assertion shows null.
     */
    static String await(Outcome outcome) throws InterruptedException {
        for (int i = 0; i < 500 && outcome.got == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.got;
    }

    @Test
    public void aPostIsLikedOnceAndTheLikeCanBeTakenBack() throws Exception {
        LanmeLorDetailController controller = new LanmeLorDetailController();
        Outcome first = new Outcome();
        controller.like("tok1", "101", first);
        assertEquals("liked", await(first));
        Outcome again = new Outcome();
        // A second like of the same post by the same user is refused through updateLikeError.
        controller.like("tok1", "101", again);
        assertEquals("refused", await(again));
        Outcome back = new Outcome();
        // Unliking after a like reports false, shown here as "unliked".
        controller.unlike("tok1", "101", back);
        assertEquals("unliked", await(back));
    }
}
