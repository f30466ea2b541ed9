/*
 * Covers two parts of the micro-live detail code. The first test has the presenter fetch a live's
 * data from DetailTestSupport's back end and hand it to a view whose callbacks copy posts, pinned
 * posts and the live's own entries into lists. The second binds a one-image row holder several
 * times and counts how many sizing calls one pre-draw pass triggers.
 */
package com.ixnevex.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** A micro-live's page gets its posts newest first, the pinned one, and the live's own title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicroLiveDetailPresenterTest {
    /**
     * Back end for the current test, started in setUp and stopped in tearDown.
     */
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
        // errorCall throws, so a failed request surfaces as an error instead of an empty list.
        MicroLiveDetailPresenter presenter = new MicroLiveDetailPresenter(new IMicroLiveDetailView() {
            @Override public void updateVideoLiveStream(List<LivesType3> list) { if (list != null) own.addAll(list); }
            @Override public void updateLiveItemData(List<Lives> data, List<Lives> top, boolean isLoadMore, boolean hasMore) {
                posts.addAll(data);
                pinned.addAll(top);
            }
            @Override public void errorCall() { throw new AssertionError("failed"); }
            @Override public void destory() { }
        });
        presenter.getMicroLiveData("110", false, 0, null);
        // DetailTestSupport.await returns false if posts never arrive, and the assertTrue then
        // fails.
        assertTrue(DetailTestSupport.await(() -> !posts.isEmpty()));
        assertEquals("The first lanterns go up.", posts.get(0).getContent());
        assertEquals(2, posts.size());
        assertEquals("Crowds gather on the main square.", pinned.get(0).getContent());
        assertEquals("Micro-live: the lantern festival", own.get(0).getTitle());
    }

    /** A picture row the list binds again as it scrolls keeps one sizing step per draw, not one per bind. */
    @Test
    public void reboundPictureRowIsSizedOncePerDraw() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = host.findViewById(android.R.id.content);
        MicroLiveDetailItemOneImgViewHolder row = new MicroLiveDetailItemOneImgViewHolder(
                LayoutInflater.from(host).inflate(R.layout.microlive_detailfragment_itemtitle, content, false), 0x3);
        int[] sized = {0};
        // subLayout is replaced by a FrameLayout that counts setPaddingRelative calls, the sizing
        // step being measured.
        row.subLayout = new FrameLayout(host) {
            @Override
            public void setPaddingRelative(int start, int top, int end, int bottom) {
                sized[0]++;
                super.setPaddingRelative(start, top, end, bottom);
            }
        };
        // Attached to the activity's content with a fixed 360×100 size, so the view tree has a
        // real observer to dispatch through.
        content.addView(row.subLayout, new FrameLayout.LayoutParams(360, 100));
        Lives post = new Lives();
        post.setContent("The first lanterns go up.");
        // Three binds of the same post, as when a scrolling list rebinds a row.
        for (int i = 0; i < 3; i++) row.setItemData(post);

        // Reset so that only calls from the draw pass are counted, not any made while binding.
        sized[0] = 0;
        // Runs the pre-draw listeners the binds left behind; exactly one call means three binds
        // still give one sizing step.
        row.subLayout.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, sized[0]);
    }
}
