package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.TopicItemDetailFragmentActivity;
import com.ixnevex.utovrplayer.Utovrplayer;
import com.lanvezo.app.network.NetworkClient;
import com.pelrelia.fbnavsk.SecondNav;
import com.ralnodor.movie.PlayerActivity;
import com.renbelor.jniutovr.JniRenbeLorLib;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the launcher to the Video tab's Topics and Cinema columns on the stand-in's data: a topic
 * row opens the topic with its articles, a panorama row in it opens the panorama player with the
 * article's hotspots, a film opens the film player.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaColumnsTest {
    /**
     * Each test reuses LaunchedHomeTest's setup and teardown through this instance, and start is
     * its StartTest, so home(), app and server all refer to one launch.
     */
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

    /** The row showing the text, once the Video tab's column of that index has it. */
    View videoColumnRow(int column, String text) throws Exception {
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        // The tab switch takes effect only after the main looper runs. Only then is index 1 of
        // mSecondNavigateBuffer the Video tab's SecondNav, which the next line casts.
        ShadowLooper.idleMainLooper();
        ((SecondNav) home.mSecondNavigateBuffer.get(1)).getViewPager().setCurrentItem(column);
        ShadowLooper.idleMainLooper();
        // This asserts the text first so that a missing row fails here rather than as an
        // IndexOutOfBoundsException at found.get(0).
        assertTrue(LaunchedHomeTest.shows(home, text));
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used: if the text shows twice, the earlier view in the tree is
        // the one tapped.
        return found.get(0);
    }

    /** Taps the list row that holds the view and returns the screen it starts. */
    Intent tapListRow(View inRow) throws InterruptedException {
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        // The loop climbs from the text view to the ListView's direct child, because
        // getPositionForView and performItemClick need the row itself.
        View row = inRow;
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // This is read from the application's shadow. It is null if the tap started nothing, and
        // the callers' getComponent() then throws.
        return shadowOf(start.app).getNextStartedActivity();
    }

    TopicItemDetailFragmentActivity openTopic() throws Exception {
        // Column 4 is Topics in the Video pager's order [video, Reports, Radio, Series, Topics,
        // Cinema, Albums]; column 5 below is Cinema.
        Intent opened = tapListRow(videoColumnRow(4, "Topic: snow in the old town"));
        assertEquals(TopicItemDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(TopicItemDetailFragmentActivity.class, opened).setup().get();
    }

    @Test
    public void topicRowOpensTheTopicWithItsArticles() throws Exception {
        TopicItemDetailFragmentActivity topic = openTopic();
        assertTrue(LaunchedHomeTest.shows(topic, "Panorama: the old town square in snow"));
        assertTrue(LaunchedHomeTest.shows(topic, "The first snow of the year, street by street."));
    }

    @Test
    public void panoramaRowOpensThePlayerWithItsHotspots() throws Exception {
        // This clears any hotspots an earlier test left on the renderer, so the checks below see
        // only this player's.
        JniRenbeLorLib.releaseHotspot();
        TopicItemDetailFragmentActivity topic = openTopic();
        assertTrue(LaunchedHomeTest.shows(topic, "Panorama: the old town square in snow"));
        ArrayList<View> found = new ArrayList<>();
        topic.getWindow().getDecorView().findViewsWithText(found, "Panorama: the old town square in snow", View.FIND_VIEWS_WITH_TEXT);
        Intent opened = tapListRow(found.get(0));
        assertEquals(Utovrplayer.class.getName(), opened.getComponent().getClassName());
        ActivityController<Utovrplayer> player = Robolectric.buildActivity(Utovrplayer.class, opened).setup();
        assertTrue(DetailTestSupport.await(() -> JniRenbeLorLib.isHotspotShown("bell-tower")));
        assertTrue(JniRenbeLorLib.isHotspotShown("guide"));
        // closed, the player takes its hotspots off the renderer
        player.pause().stop().destroy();
        assertFalse(JniRenbeLorLib.hasHotspot());
    }

    @Test
    public void cinemaFilmOpensThePlayer() throws Exception {
        // NetworkClient.host is static and must point at this run's server before the film player
        // is built.
        NetworkClient.host = start.server.baseUrl();
        View film = videoColumnRow(5, "The Lighthouse Keeper");
        while (film.getId() != com.ixnevex.newsmodule.R.id.item) film = (View) film.getParent();
        // The loop above climbs to the ancestor with id item, and the click is sent there. If no
        // ancestor has that id, the cast throws once the root's parent is reached.
        film.performClick();
        Intent opened = shadowOf(start.app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The extra "data" carries the tapped film's ArticleItem, here id 115.
        assertEquals(115L, ((ArticleItem) opened.getParcelableExtra("data")).getId());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, opened).setup().get();
        TextView name = player.findViewById(R.id.video_name);
        // This waits because the title is filled in after the player starts, not during setup().
        assertTrue(DetailTestSupport.await(() -> "The Lighthouse Keeper".contentEquals(name.getText())));
    }
}
