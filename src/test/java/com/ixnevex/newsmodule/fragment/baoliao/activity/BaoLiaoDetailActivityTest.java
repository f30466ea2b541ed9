/*
 * Drives the tip-off detail activity under Robolectric against a back end that is started before
 * each test and stopped after it. Each test launches the activity with an intent holding the
 * tip-off id and a status, then waits for the detail to load. The tests then check the filled-in
 * views, which image the grid's tile hands to the viewer, or that an answer arriving after the
 * page is destroyed raises no RxJava error.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;
import io.reactivex.plugins.RxJavaPlugins;

/** A published tip-off opens with its catalogue and title, text, sender, place and the newsroom's reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaoLiaoDetailActivityTest {
    /**
     * Set in setUp and stopped in tearDown; tests change its stored rows and its routes through
     * it.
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

    /**
     * Looks the view up in the window's tree by id; a missing id gives a NullPointerException at
     * getText, and a view that is not a TextView gives a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tipOffShowsItsStoryAndTheReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", 1L);
        intent.putExtra("status", "2");
        // setup() takes the activity through create, start, resume and visible, but the detail
        // arrives asynchronously, hence the wait below.
        BaoLiaoDetailActivity page = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();

        // A filled title marks the detail as loaded; without this wait the assertions below would
        // read empty views.
        assertTrue(DetailTestSupport.await(() -> text(root, R.id.title).length() > 0));
        // the catalogue's tag, then the title
        assertTrue(text(root, R.id.title).startsWith("Traffic"));
        assertTrue(text(root, R.id.title).endsWith("Broken traffic light at East Gate"));
        assertEquals("The light has been flashing yellow since Monday.", text(root, R.id.content));
        assertEquals("Reader Wang", text(root, R.id.nickName));
        assertEquals("East Gate crossing", text(root, R.id.location));
        assertTrue(text(root, R.id.mReplyText).contains("repair booked for Friday"));
    }

    @Test
    public void imageTileAfterTheVideoOpensThatImage() throws Exception {
        // a video and two images: the grid shows the video tile first, then the two images
        server.store().update("tipoffs", "id", "1", t -> {
            // Appends a second copy of the first image and derives a video address from it by
            // swapping .png for .mp4.
            JSONArray images = t.getJSONArray("images");
            images.add(images.getString(0));
            t.put("video", images.getString(0).replace(".png", ".mp4"));
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", 1L);
        intent.putExtra("status", "2");
        BaoLiaoDetailActivity page = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(R.id.mRecyclerView);
        // Three children are the video tile plus two image tiles; waiting for that count makes
        // sure the tile clicked below exists.
        assertTrue(DetailTestSupport.await(() -> grid.getChildCount() == 3));

        // Grid position 2 is the second image; the viewer's index is 1, not 2, because the video
        // tile is not in the viewer's image list.
        grid.getChildAt(2).performClick();
        // the viewer gets the two images and opens on the second
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("index", -1));
    }

    @Test
    public void leavingBeforeTheTipOffArrivesIsQuiet() throws Exception {
        // the detail is held back until the user has left the page
        CountDownLatch left = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // Keeps the original handler so the wrapper below can pass the request on to it once the
        // page is gone.
        AppServer.Handler detail = server.route("api/revelation");
        server.route("api/revelation", r -> {
            // Holds the server thread, for up to 10 s, until the test has destroyed the activity,
            // so the answer reaches a page that no longer exists.
            left.await(10, TimeUnit.SECONDS);
            try {
                return detail.handle(r);
            } finally {
                // Counted down in finally so the test stops waiting even if the wrapped handler
                // throws.
                answered.countDown();
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", 1L);
        intent.putExtra("status", "2");
        ActivityController<BaoLiaoDetailActivity> page = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup();
        // Tears the activity down while its request is still held on the server.
        page.pause().stop().destroy();
        left.countDown();
        // The server has now answered, so the client has a response to process.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // the answer is read and handed to the main thread: nothing fails on the page that is gone
        List<Throwable> failures = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber are collected here instead of going to the
        // default handler.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            // About one second of main-looper idling in 10 ms steps gives the response time to be
            // parsed and posted to the main thread.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Resets the global hook so that later tests get the default handling.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text rather than its size puts any collected errors into the
        // failure message.
        assertEquals("[]", failures.toString());
    }
}
