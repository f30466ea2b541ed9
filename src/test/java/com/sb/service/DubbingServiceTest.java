package com.sb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.sb.aidl.IDubbingController;
import com.sb.aidl.IDubbingRecordingListener;
import com.sb.aidl.IDubbingVideoDownloadListener;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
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
import org.xutils.x;

/**
 * The dubbing service through its AIDL binder: the clip download reports progress and the local
 * file to the download listener; a recording reports its file to the recording listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DubbingServiceTest {
    /**
     * 4096 zero bytes. Only the length is checked, against the saved file.
     */
    static final byte[] CLIP = new byte[4096];
    HttpServer server;
    String url;
    DubbingService service;
    IDubbingController controller;

    @Before
    public void setUp() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // A fixed length gives the client a known total for its progress reports.
            exchange.sendResponseHeaders(200, CLIP.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CLIP);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubbingService.class).putExtra("url", url);
        service = Robolectric.buildService(DubbingService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        // For a binder in the same process, asInterface returns the local object, so these calls
        // and the listener callbacks are direct calls.
        controller = IDubbingController.Stub.asInterface(binder);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadReportsProgressAndLocalFile() throws Exception {
        // Before any download there is no cache, and the path is null.
        assertFalse(controller.cached());
        assertNull(controller.getCachedFilePath());
        final List<String> done = new ArrayList<>();
        final List<long[]> progress = new ArrayList<>();
        controller.addDubbingVideoDownloadListener(new IDubbingVideoDownloadListener.Stub() {
            @Override
            public void dubbingVideoDownloadSuccess(String localPath) {
                done.add(localPath);
            }

            @Override
            public void dubbingVideoDownloadError(String info) {
                done.add("error " + info);
            }

            @Override
            public void dubbingVideoDownloadProgress(long current, long total) {
                progress.add(new long[]{current, total});
            }
        });
        controller.downLoadDubbingVideo(url);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for either outcome, running posted main-thread work on each pass.
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one outcome is allowed, and it must be the local path, not an error.
        assertEquals(1, done.size());
        assertTrue(controller.cached());
        assertEquals(controller.getCachedFilePath(), done.get(0));
        // The clip is saved under the service's cacheDir in a "dubbing" folder.
        assertTrue(done.get(0), done.get(0).startsWith(service.getCacheDir().getAbsolutePath() + "/dubbing/"));
        assertEquals(CLIP.length, new File(done.get(0)).length());
        // Only checks that some progress was reported, not its values.
        assertFalse(progress.isEmpty());
    }

    @Test
    public void recordingEndsWithTheRecordedFile() throws Exception {
        final List<String> ended = new ArrayList<>();
        controller.addRecordingListener(new IDubbingRecordingListener.Stub() {
            @Override
            public void recordingEnd(String recordFile) {
                ended.add(recordFile);
            }

            @Override
            public void recordingError(String info) {
                ended.add("error " + info);
            }
        });
        // The "takes" folder does not exist yet; startRecording has to create it.
        String take = new File(service.getFilesDir(), "takes/1.amr").getAbsolutePath();
        controller.startRecording(take, 30000);
        assertTrue(new File(take).getParentFile().isDirectory());
        // recordingEnd is checked right after this call with no waiting, so it must be delivered
        // before stopRecording returns.
        controller.stopRecording();
        assertEquals(1, ended.size());
        assertEquals(take, ended.get(0));
    }
}
