package com.ixnevex.reslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.SupportReciver;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * A user likes an article; its like status then reads liked, alone (SupportReciver, as the detail
 * page reads it) and in a batch of ids (data {id: 1|0}, as the news list reads it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleLikeStatusTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLikedArticleReadsLikedAloneAndInABatch() throws Exception {
        // Holds the reply's state or the failure object; null until either callback runs.
        final Object[] liked = new Object[1];
        DataInvokeUtil.articlepointslike(101, "1", 1, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver model) {
                liked[0] = model.state;
            }

            @Override
            public void Failure(Object obj) {
                liked[0] = obj;
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
        // Up to 500 rounds of 10 ms (about 5 s), idling the main looper so the callback can run.
        for (int i = 0; i < 500 && liked[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure object or a false state both fail here.
        assertEquals(true, liked[0]);

        SupportReciver alone = new SupportReciver();
        // getArticleSupport returns the reply text directly, so no waiting on the looper is
        // needed.
        alone.readFromJson(new JSONObject(DataInvokeUtil.getArticleSupport("101", "1", 1, null)));
        assertEquals(1, alone.isSupport);

        // With the extra argument, ids go comma-separated and data maps each id to 1 or 0.
        JSONObject batch = new JSONObject(DataInvokeUtil.getArticleSupport("101,102", "1", 1, 1, null));
        assertEquals(1, batch.getJSONObject("data").optInt("101", 0));
        // optInt's default is 0, so an id missing from data also reads 0.
        assertEquals(0, batch.getJSONObject("data").optInt("102", 0));
    }
}
