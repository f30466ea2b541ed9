package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.service.DownloadManagers;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

import appserver.AppServer;

/** A video cached from its page is listed with the finished downloads, plays from its file, and a swipe or a selection deletes it with its file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDownloadTest {
    Application app;
    AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = DetailTestSupport.startBackEnd();
        // xUtils must be initialised with the application before the download code uses it.
        x.Ext.init(app);
        // Creates the download service under Robolectric and registers its binder. A bindService
        // for DownloadManagers from the pages then connects to this very instance.
        DownloadManagers downloads = Robolectric.buildService(DownloadManagers.class).create().get();
        Intent bind = new Intent(app, DownloadManagers.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadManagers.class), downloads.onBind(bind));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Robolectric does not lay views out on its own. Measuring and laying out at exactly 1080×1920
     * makes the list create its rows, so getChildAt(0) is not null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Caches the video of article 105 from its page and opens the finished downloads from the caching page. */
    UserDownloadEditActivity cacheAVideo() throws Exception {
        VideoVodDetailActivity page = Robolectric.buildActivity(VideoVodDetailActivity.class, VideoDetailActivityTest.open(VideoVodDetailActivity.class, 105, 5)).setup().get();
        // The download button works from mp4Data, which is filled from the back end's answer, so
        // wait for it before clicking.
        assertTrue(DetailTestSupport.await(() -> page.mp4Data != null && !page.mp4Data.isEmpty()));
        page.findViewById(R.id.downloadVideo).performClick();
        // The click only queues an activity start. The intent is taken from the shadow and the
        // caching page is started by hand.
        Intent toCache = shadowOf(page).getNextStartedActivity();
        VideoDownloadActivity cache = Robolectric.buildActivity(VideoDownloadActivity.class, toCache).setup().get();
        // Runs pending main-thread work so the caching list is filled before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        ListView one = cache.findViewById(R.id.download_list);
        layout(one);
        // The await below passes only once exactly one record sits under downloadcomplete.
        one.getChildAt(0).findViewById(R.id.btn_positive).performClick();
        cache.findViewById(R.id.bottoms).performClick();
        DownloadDB db = new DownloadDB(app);
        assertTrue(DetailTestSupport.await(() -> db.getDownLoadData("downloadcomplete").size() == 1));
        assertEquals("1", db.getDownLoadData("downloadcomplete").get(0).getTagId());

        // Drops the start queued by the caching step, so the next started activity is the one
        // mMoreText opens.
        shadowOf(cache).getNextStartedActivity();
        cache.findViewById(R.id.mMoreText).performClick();
        return Robolectric.buildActivity(UserDownloadEditActivity.class, shadowOf(cache).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCachedVideoIsListedPlayedAndDeleted() throws Exception {
        UserDownloadEditActivity done = cacheAVideo();
        DownloadDB db = new DownloadDB(app);
        DownLoad video = db.getDownLoadData("downloadcomplete").get(0);
        ListView list = done.findViewById(R.id.download_list);
        layout(list);
        View row = list.getChildAt(0);
        assertEquals(video.getNames(), ((TextView) row.findViewById(R.id.tx_names)).getText().toString());
        TextView toPlay = row.findViewById(R.id.tx_toPlay);
        assertEquals("Play", toPlay.getText().toString());
        assertTrue(toPlay.getWidth() > 0 && toPlay.getRight() <= row.getWidth());
        row.findViewById(R.id.tx_toPlay).performClick();
        Intent play = shadowOf(done).getNextStartedActivity();
        assertEquals(DownloadPlayActivity.class.getName(), play.getComponent().getClassName());
        File file = new File(play.getStringExtra("path"));
        // The cached file must hold exactly 4096 bytes.
        assertEquals(4096, file.length());
        DownloadPlayActivity player = Robolectric.buildActivity(DownloadPlayActivity.class, play).setup().get();
        // Gives the player page 1.6 s of main-looper time to hand the path to its player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        VideoPlayer videoPlayer = player.findViewById(R.id.videoPlayer);
        assertEquals(file.getPath(), videoPlayer.getMediaObjs().get(0).getMediaItem().get(0).getAddress());

        ((com.baoyz.swipemenulistview.SwipeMenuListView) list).smoothOpenMenu(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertFalse(file.exists());
        assertTrue(db.getDownLoadData("downloadcomplete").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aSelectedAndDeletedVideoLeavesNoFile() throws Exception {
        UserDownloadEditActivity done = cacheAVideo();
        ListView list = done.findViewById(R.id.download_list);
        layout(list);
        // The cache folder on external storage must hold exactly one file after one video is
        // cached, and none after the delete.
        File cached = new File(Environment.getExternalStorageDirectory(), "appfactory/videocach");
        assertEquals(1, cached.list().length);
        list.performItemClick(list.getChildAt(0), 0, 0);
        done.findViewById(R.id.tx_delet).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, cached.list().length);
    }
}
