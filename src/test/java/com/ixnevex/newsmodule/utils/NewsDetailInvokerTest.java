package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/**
 * Article opens: the detail page's invoker loads the article from the back end by its id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsDetailInvokerTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        // Set after initVariable, so requests made from here on go to this test's server.
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articleLoadsById() throws Exception {
        // Holds the article or a "fault ..." text; that text becomes the message of the assertion
        // at the type check.
        final AtomicReference<Object> result = new AtomicReference<>();
        new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver r) {
                result.set(r);
            }

            @Override
            public void fault(Object error) {
                result.set("fault " + error);
            }
        }).getArticleById("101", "1", null);
        // Up to 200 rounds of 25 ms (about 5 s), idling the main looper so a callback posted there
        // is delivered.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails on a timeout with no reply at all, apart from a fault reply.
        assertNotNull(result.get());
        assertTrue(String.valueOf(result.get()), result.get() instanceof ArticleItemReciver);
        ArticleItemReciver article = (ArticleItemReciver) result.get();
        // The id matches the "101" requested.
        assertEquals(101, article.articleItem.getId());
        assertEquals("City opens new riverside park", article.articleItem.getTitle());
    }
}
