package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ixnevex.appfactory.dexapplication.PushMessageService;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.AlbumItemDetailFragmentActivity;
import com.ixnevex.newsmodule.drama.DramaPlayActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Programmes in a grid: a series column of the grid style from the launcher's tab bar (a series
 * opening its player), and an album's programmes from the album's push.
 */
@RunWith(RobolectricTestRunner.class)
public class GridColumnsTest {
    /**
     * Shares the column set-up, and openColumn(), with ColumnScreensTest.
     */
    final ColumnScreensTest columns = new ColumnScreensTest();

    @Before
    public void setUp() throws Exception {
        columns.setUp();
    }

    @After
    public void tearDown() throws Exception {
        columns.tearDown();
    }

    /** Whether the grid of the page, laid out, shows a cell titled so. */
    static boolean gridShows(View page, String title) throws InterruptedException {
        // Each try advances the clock, lays the window out and searches the grid; await repeats
        // this until a cell matches or time runs out.
        return DetailTestSupport.await(() -> {
            // the clock moves on, so paused frames (the refresh layout's animation) run too
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View root = page.getRootView();
            // The window is measured and laid out by hand at 1080×1920 px, so the grid makes views
            // for the cells that fit.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            GridView grid = page.findViewById(R.id.jinghuaItemGridView);
            // The grid may not be inflated yet on an early try, so null is allowed and the try
            // simply fails.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++)
                if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.newsTitile)).getText().toString())) return true;
            return false;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void seriesColumnShowsItsProgrammesInAGridAndACellOpensItsPlayer() throws Exception {
        // the Series column (style 1: the grid) as a tab of its own
        HomeActivityBase home = columns.openColumn("{\"id\":\"23\",\"name\":\"Series\",\"category\":\"21\",\"style\":1}");
        // The appended column's page, at the same index 6 that openColumn chose.
        View column = home.mSecondNavigateBuffer.get(6).getView();
        assertTrue(gridShows(column, "The Lantern Street"));

        // on Wi-Fi, the series' page plays its first episode (two minutes long) once Play is tapped
        DetailTestSupport.serveDlna(columns.launched.start.app);
        // The active network is set to a connected Wi-Fi.
        shadowOf(columns.launched.start.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every source reports 120 000 ms with no preparation delay, so the duration label below
        // reads 02:00 (120 s = 2 min).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        GridView grid = column.findViewById(R.id.jinghuaItemGridView);
        // Clicks the first cell (position 0, id 0) the way the grid would hand on a tap.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        DramaPlayActivity drama = LaunchedHomeTest.open(shadowOf(home).getNextStartedActivity());
        VideoPlayer player = drama.findViewById(R.id.VideoPlayer);
        // Waits until the player holds its media before Play is tapped, so the tap has something
        // to play.
        assertTrue(DetailTestSupport.await(() -> !player.getMediaObjs().isEmpty()));
        drama.findViewById(R.id.toggleButton).performClick();
        TextView duration = drama.findViewById(R.id.player_totoal_timelabel);
        assertTrue(DetailTestSupport.await(() -> "02:00".contentEquals(duration.getText())));
        // The controls are shown and the clock is moved 100 ms, so the bar is laid out before it
        // is measured.
        player.showControlerView();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // its bar holds every control: Full inside it, the seek bar a finger wide
        View bar = drama.findViewById(R.id.player_bottom_control);
        assertTrue(drama.findViewById(R.id.full_screen_btn).getRight() <= bar.getWidth());
        // A finger is 48 dp; at xhdpi (density 2) that is at least 96 px.
        assertTrue(drama.findViewById(R.id.seekbar).getWidth() >= 48 * drama.getResources().getDisplayMetrics().density);
        LaunchedHomeTest.screenshot(drama, "drama_page");
    }

    @Test
    public void albumPushOpensTheAlbumsProgrammesInAGrid() throws Exception {
        columns.launched.start.launch();
        String push = "{\"title\":\"Reports, the album\",\"content\":\"Every report of the week\",\"type\":10,"
                + "\"category\":\"16\",\"catid\":\"21\",\"catname\":\"Reports\",\"navigate_id\":\"2\",\"unique_key\":\"album21\"}";
        // The push goes in through the push SDK; the SDK's service intent is then picked up from
        // the application.
        assertTrue(PushManager.getInstance().transmit(push.getBytes(StandardCharsets.UTF_8)));
        Intent message = shadowOf(columns.launched.start.app).getNextStartedService();
        // Robolectric does not run started services, so this one is built and given the command
        // here (flags 0, start id 1).
        Robolectric.buildService(PushMessageService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = columns.launched.start.app.getSystemService(NotificationManager.class);
        assertTrue(DetailTestSupport.await(() -> shadowOf(notifications).size() == 1));
        Notification note = shadowOf(notifications).getAllNotifications().get(0);

        // Sends the notification's PendingIntent, as a tap on it would.
        note.contentIntent.send();
        Intent opened = shadowOf(columns.launched.start.app).getNextStartedActivity();
        assertEquals(AlbumItemDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // frames wait for the clock: the album grid (EmbedGridView) asks for a new layout on every frame
        ShadowChoreographer.setPaused(true);
        AlbumItemDetailFragmentActivity album = Robolectric.buildActivity(AlbumItemDetailFragmentActivity.class, opened).setup().get();
        // the album's programmes under its past-programmes heading
        View page = album.getWindow().getDecorView();
        assertTrue(gridShows(page, "Video: how the new park was built"));
        // The heading above the album's programmes must be visible, not only the grid.
        assertEquals(View.VISIBLE, page.findViewById(R.id.catalogName).getVisibility());
    }
}
