package cn.com.qualezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.show.api.MplusFeedAd;
import cn.com.qualezo.sdk.show.api.MplusFeedAdListener;
import cn.com.qualezo.sdk.show.api.MplusSplashAd;
import cn.com.qualezo.sdk.show.api.MplusSplashAdListener;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Loads splash and feed ads from an ad server on 127.0.0.1; records the splash ad's Show and Click
 * events, opens its landing page and reports the completed download of the app it offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadTest {
    private HttpServer server;
    private String base;
    /**
     * Copy-on-write lists, because the server thread adds entries while the test thread reads
     * them.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        // The SDK host is pointed at the local server before any ad is created, so every request
        // lands here.
        Constants.adHost = base;
    }

    @After
    public void stopServer() {
        // Stops without waiting, so the next test can bind a fresh port.
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The full URI with its query is kept, so the assertions can match query strings.
        hits.add(ex.getRequestURI().toString());
        byte[] in = ex.getRequestBody().readAllBytes();
        // Only non-empty bodies are kept, so GET requests add nothing here.
        if (in.length > 0) bodies.add(new String(in, "UTF-8"));
        String body;
        String type = "application/json";
        if (path.equals("/advertising/init")) {
            body = "{\"status\":\"success\",\"ad\":\"slot-7\",\"ru\":\"app-1\",\"pk\":\"pk\",\"mv\":\"1\",\"mj\":\"" + base + "/mraid.js\"}";
        } else if (path.equals("/advertising/request_ad")) {
            // One image ad whose Show (et 1) and Click (et 2) tracking URLs carry touch macros the
            // SDK must fill in.
            body = "{\"status\":\"success\",\"adpod\":[{\"type\":\"img\",\"cu\":\"" + base + "/land\",\"cta\":1,\"btu\":\"" + base + "/beacon?ad=1\","
                    + "\"mtr\":[{\"type\":\"img\",\"url\":\"" + base + "/a.png\",\"w\":\"640\",\"h\":\"360\",\"len\":\"3\","
                    + "\"tracking\":[{\"et\":\"1\",\"tku\":[\"" + base + "/track/show?x=$(TOUCH_START_X)\"]},"
                    + "{\"et\":\"2\",\"tku\":[\"" + base + "/track/click?x=$(TOUCH_START_X)&y=$(TOUCH_START_Y)\"]}]}]}]}";
        } else if (path.equals("/mraid.js")) {
            body = "window.mraid={};";
            type = "text/javascript";
        } else if (path.equals("/a.png")) {
            body = "PNGDATA";
            type = "image/png";
        } else {
            // Tracking, beacon, landing and download paths all get a plain 200 so that the SDK
            // treats them as delivered.
            body = "ok";
            type = "text/plain";
        }
        byte[] out = body.getBytes("UTF-8");
        ex.getResponseHeaders().add("Content-Type", type);
        // The length is that of the encoded bytes, not the characters.
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Depth-first search; returns the first WebView found, or null.
     */
    private static View findWebView(View v) {
        if (v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Network replies arrive on other threads, so each pass idles the main looper to run posted
     * callbacks; it gives up after 15 s and checks once more.
     */
    private boolean waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return cond.getAsBoolean();
    }

    @Test
    public void splashAdLoadsFromServerShowsAndTracks() throws Exception {
        final View[] shown = new View[1];
        MplusSplashAd splash = new MplusSplashAd(RuntimeEnvironment.getApplication(), "slot-7", "user-token");
        splash.setListener(new MplusSplashAdListener() {
            public void onAdLoaded() {}
            public void onAdShown(View view) { shown[0] = view; }
            public void onCountdown(int seconds) {}
            public void onAdFailed() {}
            public void onAdClicked(View view) {}
            public void onAdClosed() {}
            public void onAdExpanded() {}
            public void onAdDismissed() {}
        });
        splash.start();

        assertTrue("splash ad shown", waitFor(() -> shown[0] != null));
        assertTrue(hits.stream().anyMatch(h -> h.startsWith("/advertising/init?token=user-token")));
        assertTrue(hits.stream().anyMatch(h -> h.startsWith("/advertising/request_ad?token=user-token&multi_adv=1&rqsturl=app-1")));
        // The splash request is posted as a form body naming the slot and the video ad type.
        assertTrue(bodies.stream().anyMatch(b -> b.contains("sid=slot-7") && b.contains("at=video")));
        assertTrue(hits.contains("/a.png"));

        // the ad plays once it is on screen, and its Show event goes to the tracking URL
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(shown[0]);
        // No touch has happened yet, so the touch macro is filled with 0.
        assertTrue("show tracked", waitFor(() -> hits.contains("/track/show?x=0")));

        // a touch on the ad opens its landing page in the SDK's browser and tracks the click
        View page = findWebView(shown[0]);
        // A DOWN at (12, 34) is enough to open the landing page; the same coordinates fill the
        // click macros.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MplusBrowserView.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "/land", opened.getStringExtra("browserurl"));
        assertTrue("click tracked", waitFor(() -> hits.contains("/track/click?x=12&y=34")));
        MplusBrowserView browser = Robolectric.buildActivity(MplusBrowserView.class, opened).setup().get();
        WebView landing = (WebView) findWebView(browser.getWindow().getDecorView());
        assertEquals(base + "/land", shadowOf(landing).getLastLoadedUrl());

        // the landing page offers an app: the APK download is recorded, and once the download
        // manager reports it complete the download-complete report (the beacon with et=9) goes out
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        browser.onDownloadStart(base + "/app.apk", "", "", "application/vnd.android.package-archive", 7);
        Application app = RuntimeEnvironment.getApplication();
        String[] records = app.getFilesDir().list((dir, name) -> name.startsWith("mplus_download_"));
        assertEquals(1, records.length);
        // The download id sits between the last '_' and the last '.', e.g. "mplus_download_5.json"
        // gives 5.
        long id = Long.parseLong(records[0].substring(records[0].lastIndexOf('_') + 1, records[0].lastIndexOf('.')));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is marked successful before the broadcast, so the SDK's status query sees a
        // finished download.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertTrue("download-complete reported", waitFor(() -> hits.contains("/beacon?ad=1&et=9")));
        splash.stop();
    }

    @Test
    public void feedAdLoadsFromServerAndIsShown() throws Exception {
        final View[] shown = new View[1];
        MplusFeedAd feed = new MplusFeedAd(RuntimeEnvironment.getApplication(), "slot-8", "user-token");
        feed.setListener(new MplusFeedAdListener() {
            public void onAdLoaded() {}
            public void onAdShown(View view) { shown[0] = view; }
            public void onAdFailed() {}
            public void onAdClicked(View view) {}
            public void onAdClosed() {}
            public void onAdExpanded() {}
            public void onAdDismissed() {}
        });
        feed.start();
        assertTrue("feed ad shown", waitFor(() -> shown[0] != null));
        // The feed request uses the itst ad type, where the splash uses video.
        assertTrue(bodies.stream().anyMatch(b -> b.contains("at=itst")));
        feed.stop();
    }
}
