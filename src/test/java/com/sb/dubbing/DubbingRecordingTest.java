/*
 * Tests the dubbing recording page against a DubbingService created in-process. setUp serves a
 * 2048-byte clip from a loopback HttpServer, creates the service with the clip's URL, gets an
 * IDubbingController from its binder, starts the download and polls until the clip is cached. It
 * then makes any media source report 3 s and grants the record-audio permission. Each test opens
 * DubbingRecordingActivity with the article and that binder in its intent, clicks and idles the
 * main looper. The error tests route RxJava's global error handler into a list and expect it to
 * stay empty when media cannot be read.
 */
package com.sb.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.sb.aidl.IDubbingController;
import com.sb.service.DubbingService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Recording a dubbing: once the clip is in the service's cache, the record button plays the
 * muted clip and records for its length; when the take ends the page offers to play, upload or
 * redo it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DubbingRecordingTest {
    /**
     * Bound to loopback on port 0; the URL below reads back the chosen port.
     */
    HttpServer server;
    IDubbingController controller;
    /**
     * Kept so openRecordingPage can hand the page the same binder the controller wraps.
     */
    IBinder binder;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // xUtils is initialised with the application before the service is created.
        x.Ext.init(app);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            // 2048 zero bytes; playback lengths come from the media info provider set below, not
            // from this content.
            byte[] clip = new byte[2048];
            // The known length is sent as the response's Content-Length.
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/clip.mp4";
        Intent intent = new Intent(app, DubbingService.class).putExtra("url", url);
        DubbingService service = Robolectric.buildService(DubbingService.class, intent).create().get();
        // onBind is called directly instead of binding through the framework. For a binder in the
        // same process, asInterface returns the local implementation.
        binder = service.onBind(intent);
        controller = IDubbingController.Stub.asInterface(binder);
        controller.downLoadDubbingVideo(url);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s, idling the main looper so the download's callbacks
        // posted there can run.
        while (!controller.cached() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(controller.cached());
        // The cached clip plays 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted after the clip is cached and before any page opens, so the record button is not
        // held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens the recording page for an article, handing it the service's binder. */
    DubbingRecordingActivity openRecordingPage() {
        ArticleItem article = new ArticleItem();
        article.setTitle("Dub the trailer");
        Bundle binderBundle = new Bundle();
        // The binder goes inside a Bundle under "binder", since Intent extras take a Bundle but
        // have no putter for an IBinder.
        binderBundle.putBinder("binder", binder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubbingRecordingActivity.class)
                .putExtra("data", article)
                .putExtra("binder", binderBundle);
        return Robolectric.buildActivity(DubbingRecordingActivity.class, intent).setup().get();
    }

    /** Clicks the view and returns the errors its (Rx) click handler raised. */
    static List<Throwable> errorsFromClicking(View view) {
        List<Throwable> failures = new ArrayList<>();
        // Collects errors that reach RxJava's global handler; the finally block sets it back to
        // null, restoring the default for other tests.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            view.performClick();
            // Runs the click's posted work while the collecting handler is still installed.
            ShadowLooper.idleMainLooper();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return failures;
    }

    @Test
    public void recordADubbingOverTheCachedClip() throws Exception {
        DubbingRecordingActivity activity = openRecordingPage();
        View record = activity.findViewById(R.id.dubbingRecordBtn);

        record.performClick();
        ShadowLooper.idleMainLooper();
        // The selected state marks the button as recording.
        assertTrue("recording", record.isSelected());
        // armFile is set when recording starts and names an .amr file.
        assertTrue(activity.armFile.endsWith(".amr"));

        // The take ends (at the clip's length); the page switches to reviewing it.
        controller.stopRecording();
        // Runs the callbacks that the stop posts to the main looper, which switch the page to
        // review.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playRecordBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearAndRecording).getVisibility());
    }

    @Test
    public void playingATakeThatCannotBeReadRaisesNoError() throws Exception {
        DubbingRecordingActivity activity = openRecordingPage();
        activity.findViewById(R.id.dubbingRecordBtn).performClick();
        ShadowLooper.idleMainLooper();
        controller.stopRecording();
        ShadowLooper.idleMainLooper();
        // Registered after the take has been recorded, so only playing armFile fails, not
        // recording it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.armFile), new IOException("unreadable"));

        // Compared with an empty list, so a failure prints the errors that were raised.
        assertEquals(new ArrayList<Throwable>(), errorsFromClicking(activity.findViewById(R.id.playRecordBtn)));
    }

    @Test
    public void recordingOverAClipThatCannotBeReadRaisesNoError() throws Exception {
        DubbingRecordingActivity activity = openRecordingPage();
        // Set before any click, so the cached clip throws IOException as soon as it is set as a
        // media source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(controller.getCachedFilePath()), new IOException("unreadable"));

        assertEquals(new ArrayList<Throwable>(), errorsFromClicking(activity.findViewById(R.id.dubbingRecordBtn)));
        // The button is not left selected either, so the page does not stay in the recording
        // state.
        assertFalse("recording", activity.findViewById(R.id.dubbingRecordBtn).isSelected());
    }
}
