/*
 * Serves a fixed byte payload from a JDK HTTP server on a loopback port picked at start, and
 * queues download items on the download manager that point at it. A download database on the
 * application context is then polled until its finished table holds the expected number of items.
 * The tests also check the video cache folder on external storage for the files written there. The
 * second test points the shared server address at the same local server, which answers the episode
 * lookup with a 500, and restores the address afterwards.
 */
package com.ixnevex.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * Downloads: a video put in the download queue is fetched to the video cache and then listed among
 * the finished downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {
    /**
     * Arbitrary bytes; only their length is compared with the saved file.
     */
    private static final byte[] VIDEO = "0123456789 not really an mp4".getBytes();
    HttpServer media;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URLs.
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/media/clip.mp4", exchange -> {
            // Declaring the exact length makes the JDK server send a fixed-length body rather than
            // a chunked one.
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(VIDEO);
            }
        });
        media.start();
    }

    @After
    public void tearDown() {
        media.stop(0);
    }

    /** A queued download; types 0: url is an article id whose video address the server gives, 1: url is the video address. */
    static DownLoad queued(String id, String name, String types, String url, String isXj) {
        // The tag starts at "12", so a changed tag, such as the failed episode's "-2" below, can
        // be seen.
        DownLoad item = new DownLoad();
        item.setId(id);
        item.setNames(name);
        item.setTypes(types);
        item.setUrl(url);
        item.setTagId("12");
        item.setRate("0");
        item.setIsXj(isXj);
        item.setXjName(name);
        return item;
    }

    /** The finished downloads, once there are count of them or after 5 s. */
    static List<DownLoad> finished(DownloadDB db, int count) throws InterruptedException {
        // Reads the finished table, then reads it again after each round of main-looper idling and
        // a 25 ms sleep, for at most 200 rounds (5 s); it returns whatever is there, so callers
        // must check the size.
        List<DownLoad> done = db.getDownLoadData(DownloadDB.Complete_TABLE_NAME_);
        for (int i = 0; i < 200 && done.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            done = db.getDownLoadData(DownloadDB.Complete_TABLE_NAME_);
        }
        return done;
    }

    @Test
    public void downloadedVideoIsListedAmongFinishedDownloads() throws Exception {
        DownloadManager manager = DownloadManager.getInstace();
        // The application context and a progress listener that does nothing are set before
        // anything is queued.
        manager.onStartCommand(RuntimeEnvironment.getApplication());
        manager.setOnDownloadProcessListener((id, total, current, type) -> { });
        // Type "1" with isXj "0": the url is the clip's own address on the local server.
        manager.addQueue(queued("301", "Harbour at night", "1", "http://127.0.0.1:" + media.getAddress().getPort() + "/media/clip.mp4", "0"));

        DownloadDB db = new DownloadDB(RuntimeEnvironment.getApplication());
        List<DownLoad> done = finished(db, 1);
        assertEquals(1, done.size());
        assertEquals("301", done.get(0).getId());
        assertTrue(db.getDownLoadData(DownloadDB.ING_TABLE_NAME_).isEmpty());
        // The folder under external storage where the clip is expected; exactly one file of the
        // payload's length shows it was written whole.
        File cache = new File(Environment.getExternalStorageDirectory(), "appfactory/videocach");
        File[] files = cache.listFiles();
        // files is null if the folder was never made; counting that as zero gives a clear
        // assertion failure instead of a NullPointerException.
        assertEquals(1, files == null ? 0 : files.length);
        assertEquals(VIDEO.length, files[0].length());
    }

    @Test
    public void anEpisodeWhoseAddressCannotBeFetchedLetsTheNextVideoDownload() throws Exception {
        // The episode lookup always answers 500 with no body (length -1), so the type "0" item's
        // video address cannot be obtained.
        media.createContext("/api/content/drama-info", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        // Saved so that the finally block can restore the shared static address for other tests.
        String serverUrl = DataInvokeUtil.ServerURL;
        DataInvokeUtil.ServerURL = "http://127.0.0.1:" + media.getAddress().getPort() + "/";
        try {
            DownloadManager manager = DownloadManager.getInstace();
            manager.onStartCommand(RuntimeEnvironment.getApplication());
            manager.setOnDownloadProcessListener((id, total, current, type) -> { });
            // Type "0" takes the url as an article id; isXj "1", with its own series name, marks
            // it as an episode.
            DownLoad episode = queued("302", "Harbour, episode 2", "0", "302", "1");
            episode.setXjName("Harbour");
            manager.addQueue(episode);
            // Queued behind the failing episode; it can only finish if that failure does not hold
            // up the queue.
            manager.addQueue(queued("303", "Harbour at dawn", "1", "http://127.0.0.1:" + media.getAddress().getPort() + "/media/clip.mp4", "0"));

            DownloadDB db = new DownloadDB(RuntimeEnvironment.getApplication());
            List<DownLoad> done = finished(db, 2);
            assertEquals(2, done.size());
            // The failed episode still reaches the finished table first, with its tag set to "-2".
            assertEquals("302", done.get(0).getId());
            assertEquals("-2", done.get(0).getTagId());
            assertTrue(db.getDownLoadData(DownloadDB.ING_TABLE_NAME_).isEmpty());
            File[] files = new File(Environment.getExternalStorageDirectory(), "appfactory/videocach").listFiles();
            // One file only: the failed episode saved nothing.
            assertEquals(1, files == null ? 0 : files.length);
        } finally {
            DataInvokeUtil.ServerURL = serverUrl;
        }
    }
}
