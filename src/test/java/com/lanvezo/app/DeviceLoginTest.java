package com.lanvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvezo.app.login.BestvSdkLogic;
import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.callback.RateListCallback;
import com.lanvezo.app.network.NetworkClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The player shell's device login against a player SDK server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLoginTest {
    private HttpServer server;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private volatile boolean refuse;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the SDK host is then pointed at it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        NetworkClient.host = "http://127.0.0.1:" + server.getAddress().getPort();
        // a fresh singleton per test
        Field f = BestvSdkLogic.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clearing the singleton keeps one test's login state and token from carrying into the
        // next.
        f.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Routes by path prefix and records every request in arrival order. Tests read the first hit
     * and the hit count.
     */
    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        hits.add(uri);
        String body;
        if (uri.startsWith("/device/auth")) {
            // A refused device gets code 403 and an error in place of the token and channel.
            body = refuse ? "{\"code\":403,\"error\":\"unknown device\"}"
                    : "{\"code\":0,\"data\":{\"token\":\"tok-1\",\"channel\":\"news\",\"channel_id\":\"12\","
                    + "\"config\":{\"airuiconfig\":{\"coverage\":\"0\"},\"media_settings\":{\"use_proxy\":\"1\"}}}}";
        } else if (uri.startsWith("/vod/rates")) {
            // One free stream with a url, one VIP stream and one free stream without a url. Only
            // the first should be offered.
            body = "{\"code\":0,\"data\":{\"livestream\":["
                    + "{\"name\":\"SD\",\"bitrate\":\"800\",\"url\":\"http://v/sd.m3u8\",\"is_vip\":0},"
                    + "{\"name\":\"HD\",\"bitrate\":\"2500\",\"url\":\"http://v/hd.m3u8\",\"is_vip\":1},"
                    + "{\"name\":\"LD\",\"bitrate\":\"400\",\"url\":\"\",\"is_vip\":0}]}}";
        } else if (uri.startsWith("/user/id")) {
            // A user id is given only when the query has the device token tok-1 and the body is
            // exactly "good"; anything else gets 401.
            body = uri.contains("token=tok-1") && "good".equals(new String(ex.getRequestBody().readAllBytes(), "UTF-8"))
                    ? "{\"code\":0,\"data\":{\"userId\":\"u9\",\"token\":\"user-tok\"}}"
                    : "{\"code\":401,\"error\":\"bad token\"}";
        } else {
            body = "{\"code\":0}";
        }
        byte[] out = body.getBytes("UTF-8");
        // Always HTTP 200; failure is carried in the JSON code field.
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @Test
    public void deviceLogsInAndUsesTokenForRates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BestvSdkLogic logic = BestvSdkLogic.getInstance();
        assertTrue(logic.init(context));
        assertEquals(1, logic.loginState);
        String deviceId = context.getSharedPreferences("bestv_device_info", 0).getString("device_id", "");
        assertFalse(deviceId.isEmpty());
        // Device auth is the first request, and its query starts with the stored device id.
        assertTrue(hits.get(0).startsWith("/device/auth?device_id=" + deviceId));
        assertEquals("12", NetworkClient.getChannelId());

        final List<LoginCredentials> got = new ArrayList<>();
        final String[] vidSeen = new String[1];
        assertTrue(logic.requestRates("v42", "fdn", new RateListCallback() {
            public void onSuccess(String id, ArrayList<LoginCredentials> items) {
                vidSeen[0] = id;
                got.addAll(items);
            }

            public void onFailure(String id, int err, String msg) {
                vidSeen[0] = "failed " + err;
            }
        }));
        // The callback arrives through the main looper, so the looper is idled until it fires or
        // 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (vidSeen[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("v42", vidSeen[0]);
        // The rate request carries the device token, vid and fdn_code in exactly this order.
        assertTrue(hits.contains("/vod/rates?token=tok-1&vid=v42&fdn_code=fdn"));
        // only free streams with a url are offered: name = url, value = stream name, type = bitrate
        assertEquals(1, got.size());
        assertEquals("http://v/sd.m3u8", got.get(0).name);
        assertEquals("SD", got.get(0).value);
        assertEquals(800, got.get(0).type);
    }

    /**
     * Returns null on timeout, so the caller's assertEquals fails showing null.
     */
    private static String awaitMain(String[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return box[0];
    }

    @Test
    public void thirdPartyLoginSwitchesTheSessionTokenOnlyOnSuccess() throws Exception {
        BestvSdkLogic logic = BestvSdkLogic.getInstance();
        assertTrue(logic.init(RuntimeEnvironment.getApplication()));
        final String[] bad = new String[1];
        logic.requestUserId("wrong", new com.lanvezo.app.login.callback.PlayUrlCallback() {
            public void onSuccess(String userId) { bad[0] = "ok " + userId; }
            public void onFailure(int code, String message) { bad[0] = code + " " + message; }
        });
        assertEquals("401 bad token", awaitMain(bad));
        // A failed third-party login leaves the device token in use.
        assertEquals("tok-1", NetworkClient.getToken());

        final String[] good = new String[1];
        logic.requestUserId("good", new com.lanvezo.app.login.callback.PlayUrlCallback() {
            public void onSuccess(String userId) { good[0] = "ok " + userId; }
            public void onFailure(int code, String message) { good[0] = code + " " + message; }
        });
        assertEquals("ok u9", awaitMain(good));
        assertEquals("user-tok", NetworkClient.getToken());
        // NetworkClient's token is static and outlives this test, so it is reset here.
        NetworkClient.setToken("", "");
    }

    @Test
    public void refusedDeviceStaysLoggedOutAndSendsNoRequests() {
        refuse = true;
        BestvSdkLogic logic = BestvSdkLogic.getInstance();
        assertFalse(logic.init(RuntimeEnvironment.getApplication()));
        assertEquals(0, logic.loginState);
        assertFalse(logic.requestRates("v1", "f", null));
        assertFalse(logic.reportEvent("play", null));
        // Only the refused device auth reached the server; neither call made a request.
        assertEquals(1, hits.size());
    }

    @Test
    public void uuidDeviceIdIsKeptAcrossRuns() {
        Context context = RuntimeEnvironment.getApplication();
        String first = BestvSdkLogic.getInstance().readDeviceId(context);
        // The second read on the same context must find the id the first one stored.
        String second = BestvSdkLogic.getInstance().readDeviceId(context);
        assertNotNull(first);
        assertEquals(first, second);
    }
}
