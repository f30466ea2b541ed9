package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.AudioLiveDetailActivity;
import com.ixnevex.newsmodule.activity.AudioVodDetailActivity;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From a Home list row, as a user taps it: the live radio and the on-demand audio pages open
 * and show their content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioPagesTest {
    /**
     * Reuses the launched-home set-up: each test gets its own app and its own server.
     */
    final LaunchedHomeTest launched = new LaunchedHomeTest();
    /**
     * Shorthand for launched.start, used for the config, the store and home().
     */
    final StartTest start = launched.start;

    @Before
    public void setUp() throws Exception {
        launched.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // the audio pages a test left open are no longer the app's in the next test
        VideoAudioActivityRunningTask.AudioActivity.clear();
        launched.tearDown();
    }

    /** Puts the article in the Home list (no banner over it), taps its row and opens the page it starts. */
    Activity openFromHome(String id, String title, Class<?> page) throws Exception {
        // The config and store changes must come before start.home(), because the home reads both
        // as it opens.
        start.serveConfig(data -> data.put("content_list_banner", "0"));
        // Adds catalogue "1" to the article's catalogs so it also appears in the Home list. The
        // store belongs to this test's server, so the change ends with the test.
        start.server.store().update("articles", "id", id, a -> a.getJSONArray("catalogs").add("1"));
        HomeActivityBase home = start.home();
        // Buffer index 0 is the Home column; list() returns the first list found in its view tree.
        AbsListView rows = LaunchedHomeTest.list(home.mSecondNavigateBuffer.get(0).getView());
        // Rows arrive only after the server answers; showsRow scrolls through them, because a row
        // below the fold has no view.
        assertTrue(title, DetailTestSupport.await(() -> LaunchedHomeTest.showsRow(rows, title)));
        Intent next = LaunchedHomeTest.tapRow(home, title);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return LaunchedHomeTest.open(next);
    }

    /** Whether the page's guide panel (shown by its info button) holds the article's summary. */
    static boolean summaryShows(Activity page, String summary) throws InterruptedException {
        TextView guide = page.findViewById(R.id.tv_guide_info);
        // await returns false if the text never matches, so the caller's assert reports the
        // failure.
        return DetailTestSupport.await(() -> summary.contentEquals(guide.getText()));
    }

    @Test
    public void radioRowOpensTheLiveRadioPage() throws Exception {
        Activity page = openFromHome("108", "City Radio FM live", AudioLiveDetailActivity.class);
        // The screenshot is taken before the summary check, so a picture is still written when
        // that check fails.
        LaunchedHomeTest.screenshot(page, "audio_live_page");
        assertTrue(summaryShows(page, "Listen live."));
    }

    @Test
    public void audioRowOpensTheOnDemandAudioPage() throws Exception {
        Activity page = openFromHome("107", "Morning talk: winter health tips", AudioVodDetailActivity.class);
        LaunchedHomeTest.screenshot(page, "audio_vod_page");
        assertTrue(LaunchedHomeTest.shows(page, "Standard"));
        assertTrue(summaryShows(page, "Twenty minutes with a family doctor."));
    }
}
