package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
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
 * News list: a column's articles load page by page through the list invoker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumListDataInvokerTest {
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

    /**
     * Holds either the page or a "fault ..." text, so a failed call shows its reason as the
     * assertion message below.
     */
    private AlbumListData load(int page) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        new AlbumListDataInvoker(new DataInvokeCallBack<AlbumListData>() {
            @Override
            public void success(AlbumListData r) {
                result.set(r);
            }

            @Override
            public void fault(Object error) {
                result.set("fault " + error);
            }
        }).getArticleListById("1", page, 4);
        // Up to 200 rounds of 25 ms (about 5 s). Each round idles the main looper so a callback
        // posted there can run. The loop stops once either callback has set a result.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(result.get()), result.get() instanceof AlbumListData);
        return (AlbumListData) result.get();
    }

    @Test
    public void columnListLoadsAndPages() throws Exception {
        AlbumListData first = load(1);
        assertEquals(1, first.currentPage);
        // Four items to a page with two pages means page 1 is full, and page 2 holds the remaining
        // two of six.
        assertEquals(2, first.lastPage);
        assertEquals(4, first.videoList.size());

        AlbumListData second = load(2);
        assertEquals(2, second.currentPage);
        assertEquals(2, second.videoList.size());
    }
}
