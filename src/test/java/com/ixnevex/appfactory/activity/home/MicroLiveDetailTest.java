package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the Home list, as a user taps its row: the micro-live page opens and shows its posts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroLiveDetailTest {
    /**
     * This must equal the row's title in the served list exactly, since showsRow and tapRow match
     * on it.
     */
    static final String ROW = "Micro-live: the lantern festival";
    final LaunchedHomeTest launched = new LaunchedHomeTest();
    final StartTest start = launched.start;

    @Before
    public void setUp() throws Exception {
        launched.setUp();
    }

    @After
    public void tearDown() throws Exception {
        launched.tearDown();
    }

    @Test
    public void microLiveRowOpensThePageWithItsPosts() throws Exception {
        start.serveConfig(data -> data.put("content_list_banner", "0")); // the row, not a banner page
        HomeActivityBase home = start.home();
        // Index 0 of mSecondNavigateBuffer is the Home column's page, and the row is looked for in
        // its list.
        AbsListView rows = LaunchedHomeTest.list(home.mSecondNavigateBuffer.get(0).getView());
        // up to 20 s for the list and then the posts: on a busy machine the answers can take longer than one wait
        boolean shown = false;
        for (int i = 0; i < 4 && !shown; i++) shown = DetailTestSupport.await(() -> LaunchedHomeTest.showsRow(rows, ROW));
        assertTrue(shown);
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        Intent next = LaunchedHomeTest.tapRow(home, ROW);
        assertEquals(MicroLiveDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = LaunchedHomeTest.open(next);
        shown = false;
        // The posts are retried up to four times, like the list above, because they arrive after
        // the page opens.
        for (int i = 0; i < 4 && !shown; i++) shown = LaunchedHomeTest.shows(page, "Crowds gather on the main square.");
        assertTrue(shown);
        // The screenshot is taken only once the post shows, so the picture holds it.
        LaunchedHomeTest.screenshot(page, "micro_live_page");
    }
}
