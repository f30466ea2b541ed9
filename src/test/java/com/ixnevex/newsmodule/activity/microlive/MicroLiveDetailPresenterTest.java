package com.ixnevex.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** A micro-live's page gets its posts newest first, the pinned one, and the live's own title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicroLiveDetailPresenterTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void microLiveGetsItsPostsAndTitle() throws Exception {
        List<Lives> posts = new ArrayList<>();
        List<Lives> pinned = new ArrayList<>();
        List<LivesType3> own = new ArrayList<>();
        // The view collects whatever the presenter delivers. errorCall fails at once, so a failed
        // request shows as an error rather than as a timeout in await.
        MicroLiveDetailPresenter presenter = new MicroLiveDetailPresenter(new IMicroLiveDetailView() {
            // The live's own list may arrive as null, and only a non-null list is kept.
            @Override public void updateVideoLiveStream(List<LivesType3> list) { if (list != null) own.addAll(list); }
            @Override public void updateLiveItemData(List<Lives> data, List<Lives> top, boolean isLoadMore, boolean hasMore) {
                posts.addAll(data);
                pinned.addAll(top);
            }
            @Override public void errorCall() { throw new AssertionError("failed"); }
            @Override public void destory() { }
        });
        presenter.getMicroLiveData("110", false, 0, null);
        assertTrue(DetailTestSupport.await(() -> !posts.isEmpty()));
        // Posts come newest first, so index 0 is the latest. The pinned post arrives separately,
        // in top.
        assertEquals("The first lanterns go up.", posts.get(0).getContent());
        assertEquals(2, posts.size());
        assertEquals("Crowds gather on the main square.", pinned.get(0).getContent());
        // The live's own title comes through updateVideoLiveStream, not with the posts.
        assertEquals("Micro-live: the lantern festival", own.get(0).getTitle());
    }
}
