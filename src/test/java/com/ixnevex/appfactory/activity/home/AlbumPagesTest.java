package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.AlbumAudioActivity;
import com.ixnevex.newsmodule.activity.AlbumPlayActivity;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.pelrelia.fbnavsk.SecondNav;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the Video tab's Albums column (the stand-in's catalogue 27), as a user taps an album: the video album and the audio album open with their episodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumPagesTest {
    final ColumnScreensTest columns = new ColumnScreensTest();

    @Before
    public void setUp() throws Exception {
        columns.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // the audio album a test left open is no longer the app's in the next test
        VideoAudioActivityRunningTask.AudioActivity.clear();
        columns.tearDown();
    }

    /** Opens the Video tab's Albums column, taps the album's row and opens the page it starts. */
    Activity openAlbum(String album, Class<?> page) throws Exception {
        // The config, store and server were set by columns.setUp(), so home() opens on this test's
        // own server.
        HomeActivityBase home = columns.launched.start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        ShadowLooper.idleMainLooper();
        ((SecondNav) home.mSecondNavigateBuffer.get(1)).getViewPager().setCurrentItem(6);
        ShadowLooper.idleMainLooper();
        assertTrue(album, LaunchedHomeTest.shows(home, album));
        // a row tap within 1.5 s of an earlier one (another test's) is dropped
        Thread.sleep(1600);
        Intent next = LaunchedHomeTest.tapRow(home, album);
        // The target is checked before the page is built, so a row that starts the wrong screen
        // fails here and not inside open().
        assertEquals(page.getName(), next.getComponent().getClassName());
        return LaunchedHomeTest.open(next);
    }

    @Test
    public void videoAlbumOpensWithItsEpisodes() throws Exception {
        DetailTestSupport.serveDlna(columns.launched.start.app);
        Activity page = openAlbum("Bridges of the city", AlbumPlayActivity.class);
        assertTrue(LaunchedHomeTest.shows(page, "Bridges 2: the iron bridge"));
        // the first episode is chosen: its title over the list
        TextView playing = page.findViewById(R.id.album_playingTitle);
        // await polls, because the playing title is set only once the album's episodes have
        // arrived.
        assertTrue(DetailTestSupport.await(() -> "Bridges 1: the stone bridge".contentEquals(playing.getText())));
        LaunchedHomeTest.screenshot(page, "album_video_page");
    }

    @Test
    public void audioAlbumOpensWithItsEpisodes() throws Exception {
        Activity page = openAlbum("Bedtime stories", AlbumAudioActivity.class);
        assertTrue(LaunchedHomeTest.shows(page, "Story 2: the night train"));
        // the first episode's detail, asked for half a second after it is chosen: its length
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView length = page.findViewById(R.id.totoalLength);
        assertTrue(DetailTestSupport.await(() -> "00:06:30".contentEquals(length.getText())));
        LaunchedHomeTest.screenshot(page, "album_audio_page");
    }
}
