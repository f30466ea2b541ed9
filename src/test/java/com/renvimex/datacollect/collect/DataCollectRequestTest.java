package com.renvimex.datacollect.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collected events go to the collector, here a local server that the host setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectRequestTest {

    /** A collector on 127.0.0.1 that keeps what it receives. */
    static final class Collector {
        final HttpServer server;
        final Queue<JSONObject> received = new ConcurrentLinkedQueue<>();
        final AtomicInteger status = new AtomicInteger(200);

        Collector() throws Exception {
            // Port 0 lets the system pick a free port, and host() reads back the one actually
            // bound. A backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/collector", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
                // Every request leaves exactly one entry, so the retry test can count attempts. A
                // body that is not JSON leaves an empty object.
                try {
                    received.add(new JSONObject(body.toString("UTF-8")));
                } catch (Exception e) {
                    received.add(new JSONObject());
                }
                byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
                // The status is read on each request, so a test can switch to a refusal after the
                // server has started. The handler runs on the server's thread, hence the
                // AtomicInteger.
                exchange.sendResponseHeaders(status.get(), answer.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(answer);
                }
            });
            server.start();
        }

        String host() {
            return "127.0.0.1:" + server.getAddress().getPort();
        }

        /** Takes the first event of the given type, waiting up to the given time; others stay. */
        JSONObject next(String eventType, long millis) throws Exception {
            // The do-while makes at least one pass, so even a 10 ms wait checks what has already
            // arrived.
            long end = System.currentTimeMillis() + millis;
            do {
                // Work posted to the main looper runs here; the sleep gives the sending threads
                // time to reach the server.
                ShadowLooper.idleMainLooper();
                for (JSONObject event : received) {
                    if (eventType.equals(event.getJSONObject("body").optString("eventType"))) {
                        // Removing the match lets the next call find the next attempt of the same
                        // type. The concurrent queue allows removal while it is being iterated.
                        received.remove(event);
                        return event;
                    }
                }
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
            return null;
        }
    }

    private Collector collector;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        collector = new Collector();
        // The config goes in before init, with 3 attempts and collection on.
        useConfig(collector.host(), 3, true);
        DataCollectRequest.initDataCollect(app, "10", "1.0", "News", "tenant-1", "user-1");
        // Lets init's posted work finish before a test sends anything.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        collector.server.stop(0);
    }

    private static void useConfig(String host, int retryCount, boolean enabled) {
        DataCollectConfig config = new DataCollectConfig();
        config.setHost(host);
        config.setRetryCount(retryCount);
        config.setEnableCollect(enabled);
        DataCollectConfig.updateConfig(config);
        // Idling after the update applies the new config before the next event is sent.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appStartAndClickEventsAreSentToTheCollector() throws Exception {
        DataCollectRequest.onAppInitEvent();
        DataCollectRequestButtonClickExpansion.operateLike("com.example.ArticleActivity",
                DataCollectRequestButtonClickExpansion.POSITIVE_ACTION, "12", "345", "Ann", "user-1");

        JSONObject init = collector.next("onAppInitEvent", 10_000);
        assertNotNull("no app start event arrived", init);
        assertEquals("szmg-v1", init.getString("version"));
        JSONObject body = init.getJSONObject("body");
        assertEquals("tenant-1", body.getString("tenantId"));
        assertEquals(app.getPackageName(), body.getString("appkey"));
        assertEquals("News", body.getJSONObject("data").getString("appName"));
        assertEquals("10", body.getJSONObject("data").getString("versionCode"));

        JSONObject click = collector.next("onButtonClick", 10_000);
        assertNotNull("no click event arrived", click);
        JSONObject data = click.getJSONObject("body").getJSONObject("data");
        assertEquals("com.example.ArticleActivity", data.getString("pageName"));
        // vData is a JSON string nested inside data, so it is parsed a second time.
        JSONObject vData = new JSONObject(data.getString("vData"));
        // POSITIVE_ACTION is reported with the type "praise".
        assertEquals("praise", vData.getString("type"));
        assertEquals("345", vData.getString("articleId"));
    }

    @Test
    public void refusedEventIsTriedRepeatCountTimesInAll() throws Exception {
        // A 500 refuses every attempt. With a retry count of 3, exactly 3 attempts arrive, so the
        // count is the total number of tries, not tries after the first.
        collector.status.set(500);
        DataCollectRequest.onPageStartEvent("com.example.ListActivity", null);

        for (int i = 1; i <= 3; i++) {
            assertNotNull("attempt " + i, collector.next("onPageStartEvent", 10_000));
        }
        // Only a fourth attempt that comes within 1.5 s is caught.
        assertNull("no fourth attempt", collector.next("onPageStartEvent", 1500));
    }

    @Test
    public void disabledCollectionSendsNothing() throws Exception {
        useConfig(collector.host(), 3, false);
        DataCollectRequest.onButtonClick("com.example.ArticleActivity", null);
        DataCollectRequest.onPageCloseEvent("com.example.ArticleActivity", null);

        // Both events were sent together, so this 1.5 s wait covers them both and the second check
        // needs only 10 ms.
        assertNull(collector.next("onButtonClick", 1500));
        assertNull(collector.next("onPageCloseEvent", 10));
    }

    @Test
    public void aNewHostTakesOverFromTheOldOne() throws Exception {
        Collector second = new Collector();
        try {
            useConfig(second.host(), 3, true);
            DataCollectRequest.onPageCloseEvent("com.example.ArticleActivity", new HashMap<>());

            JSONObject event = second.next("onPageCloseEvent", 10_000);
            assertNotNull("the event goes to the new host", event);
            assertEquals("com.example.ArticleActivity",
                    event.getJSONObject("body").getJSONObject("data").getString("pageName"));
            // This also requires that initDataCollect in setUp sends nothing to the first
            // collector.
            assertTrue(collector.received.isEmpty());
        } finally {
            second.server.stop(0);
        }
    }
}
