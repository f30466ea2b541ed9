package com.pelrelia.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Analytics records made with HqyAgent are cached and posted to the analytics host, here a local
 * server that the base url setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqyAgentUploadTest {

    private HttpServer server;
    /**
     * Each entry is the request path and its body, in arrival order.
     */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    /** Requests to answer with 500 before answering 200. */
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
            received.add(new String[]{exchange.getRequestURI().getPath(), body.toString("UTF-8")});
            // The counter keeps going below zero. Only requests that find it above zero fail:
            // after set(1), the first gets 500, then every later one gets 200.
            boolean fail = failuresLeft.getAndDecrement() > 0;
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            // The body is always "{}"; only the status code changes.
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        HqyAgent.reSetBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // POST_NOW makes each event upload at once. ReportPolicy is static, so tearDown restores
        // it after a test changes it.
        HqyConstants.ReportPolicy = HqyAgent.SendPolicy.POST_NOW;
    }

    @After
    public void tearDown() {
        HqyConstants.ReportPolicy = HqyAgent.SendPolicy.POST_NOW;
        server.stop(0);
    }

    /** Waits for the next upload to the given path; other paths are skipped. */
    private JSONArray nextUpload(String path) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Requests to other paths are taken off the queue and lost, not kept for later calls.
            String[] request = received.poll(200, TimeUnit.MILLISECONDS);
            if (request != null && request[0].equals(path)) {
                return new JSONObject(request[1]).getJSONArray("data");
            }
        }
        // Null after 10 seconds with no upload to that path.
        return null;
    }

    private static JSONObject findEvent(JSONArray data, String eventId) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            if (eventId.equals(data.getJSONObject(i).optString("eventId"))) return data.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void eventIsRecordedAndUploadedToTheEventLog() throws Exception {
        // The user is bound before the event, so the record carries the identifier.
        HqyAgent.bindUserIdentifier(app, "user-7");
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("articleId", 42);
        HqyAgent.onEvent(app, "share", "article", attributes);

        JSONArray data = nextUpload("/eventLog");
        assertNotNull("no upload to /eventLog", data);
        JSONObject event = findEvent(data, "share");
        assertNotNull(event);
        assertEquals("article", event.getString("label"));
        assertEquals(42, event.getJSONObject("attributes").getInt("articleId"));
        assertEquals("user-7", event.getString("userIdentifier"));
        assertEquals(HqyConstants.LIB_VERSION, event.getString("libVersion"));
    }

    @Test
    public void failedUploadIsKeptAndSentWithTheNextOne() throws Exception {
        failuresLeft.set(1);
        HqyAgent.onEvent(app, "first", 5);
        // The first upload gets 500; the refused batch is written back to the cache file after
        // this, so the file is polled for.
        assertNotNull(nextUpload("/eventLog"));
        File cache = new File(CommonUtil.getCachePath(app, HqyConstants.CACHE_DIR), HqyConstants.CACHE_EVENT);
        long end = System.currentTimeMillis() + 10_000;
        while (!cache.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the refused batch is written back to the cache", cache.exists());

        HqyAgent.onEvent(app, "second", 6);
        JSONArray data = nextUpload("/eventLog");
        assertNotNull(data);
        assertNotNull("the event refused by the server is sent again", findEvent(data, "first"));
        // The second event's duration is the number passed with it.
        assertEquals(6, findEvent(data, "second").getInt("duration"));
    }

    @Test
    public void onStartPolicyCachesUntilANewSessionStarts() throws Exception {
        HqyConstants.ReportPolicy = HqyAgent.SendPolicy.POST_ONSTART;
        HqyAgent.onEvent(app, "cached", "label", 1);
        // Absence can only be shown by waiting, so a shorter 1.5 second window is used.
        assertNull("nothing is sent under POST_ONSTART", nextUploadWithin("/eventLog", 1500));

        // The last page event is long past, so the next page resume starts a new session.
        SharedPrefUtil.getInstance(app).setValue("sessionSaveTime", 0L);
        // With sessionSaveTime at 0, this resume starts a new session, and the cached event is
        // sent with it.
        HqyAgent.onActivityResume(app, "com.example.HomeActivity", null);
        HqyAgent.onActivityPause(app, "com.example.HomeActivity", null);

        JSONArray events = nextUpload("/eventLog");
        assertNotNull("the cached event goes out with the new session", events);
        assertNotNull(findEvent(events, "cached"));
    }

    private JSONArray nextUploadWithin(String path, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String[] request = received.poll(100, TimeUnit.MILLISECONDS);
            if (request != null && request[0].equals(path)) {
                return new JSONObject(request[1]).getJSONArray("data");
            }
        }
        return null;
    }
}
