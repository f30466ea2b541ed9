/*
 * Exercises the movie page and its video shells against an AppServer and local sockets. setUp
 * points DataInvokeUtil and NetworkClient at a fresh server. open stores an article with its
 * player parameters there, starts PlayerActivity with only the article id and polls until the
 * film's name appears. Other tests drive VideoViewShell, VideoViewShellVertical and
 * XBFXTextureView directly, reaching private methods and fields by reflection, and hold a socket's
 * reply on a CountDownLatch so that a CDN answer arrives after the shell has been reset. Every
 * wait polls a view or the log with a 10-second deadline, idling the main looper between tries.
 */
package com.ralnodor.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanvezo.app.network.NetworkClient;
import com.lanvezo.app.view.IVideoViewOnPreparedListener;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.view.VideoViewShellVertical;
import com.lanvezo.app.view.XBFXTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import appserver.AppServer;

/**
 * The movie page: the film's name and description come from the article's player parameters; its
 * player asks the licence server (stand-in: it refuses every device) to authorise the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
    /**
     * Started on port 0, so a free port is chosen; each test gets its own server and store.
     */
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // Initialised with the application before its ServerURL is pointed at this test's server.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // Both clients use the same server, so the page's article request reaches the store that
        // open fills.
        NetworkClient.host = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns once the name view has text or after 10 s, whichever comes first, so callers must
     * assert the text themselves. With a null sdkPara, appCustomParams is left out of the article
     * entirely.
     */
    PlayerActivity open(long id, String title, String sdkPara) throws Exception {
        // In fastjson, true makes the object keep its keys in insertion order.
        JSONObject article = new JSONObject(true);
        article.put("id", id);
        article.put("type", 1);
        article.put("catalogs", new String[]{"1"});
        article.put("title", title);
        if (sdkPara != null) {
            JSONObject sdkInfo = new JSONObject(true);
            sdkInfo.put("sdkFlag", "bst");
            sdkInfo.put("sdkPara", sdkPara);
            JSONObject params = new JSONObject(true);
            params.put("sdkInfo", sdkInfo);
            params.put("customStyle", new JSONObject());
            // appCustomParams is stored as a JSON string, not a nested object, and sdkPara inside
            // it is itself a JSON string.
            article.put("appCustomParams", params.toJSONString());
        }
        // Stored under the "id" key, matching the id the ArticleItem below carries.
        server.store().add("articles", "id", article);
        ArticleItem item = new ArticleItem();
        item.setId(id);
        // Only the id travels in the intent; title and player parameters come from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("data", item);
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.video_name);
        long end = System.currentTimeMillis() + 10000;
        // Loading is asynchronous: each pass runs what was posted to the main looper, then sleeps
        // 20 ms.
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return page;
    }

    @Test
    public void theFilmsPageShowsItsNameAndDescription() throws Exception {
        // The article title is empty, so "The River" can only come from sdkPara's title, and the
        // description from its descinfo.
        PlayerActivity page = open(901, "", "{\"id\":\"v901\",\"fdncode\":\"fdn901\",\"title\":\"The River\",\"descinfo\":\"A film about the river.\",\"duration\":\"90\"}");
        assertEquals("The River", ((TextView) page.findViewById(R.id.video_name)).getText().toString());
        assertEquals("A film about the river.", ((TextView) page.findViewById(R.id.tv_video_describe)).getText().toString());
    }

    /**
     * Needs an exact match of the whole message, not a substring.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void theLicenceServerRefusesTheDeviceSoTheFilmDoesNotPlay() throws Exception {
        PlayerActivity page = open(903, "", "{\"id\":\"v903\",\"fdncode\":\"fdn903\",\"title\":\"Night Train\",\"duration\":\"60\"}");
        long end = System.currentTimeMillis() + 10000;
        // Waits for the player to log its init failure or for 10 s; the assertions after the loop
        // fail if the deadline was hit instead.
        while (!logged("bstplayer", "onInitFailed onInitFailed") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the shell started (codec stand-in) and the device check was answered "refused" (0)
        assertTrue(logged("VideoViewShell", "a.b result | 0"));
        assertTrue(logged("bstplayer", "onInitFailed onInitFailed"));
        // Called after the failed init, to check that autoPlay does not start playback.
        page.mPlayer.autoPlay();
        assertFalse(VideoViewShell.IsInitializedComplete());
        assertFalse(page.mPlayer.IsPlaying());
    }

    @Test
    public void aFilmWithoutPlayerParametersCannotPlay() throws Exception {
        open(902, "Old reel", null);
        assertEquals("无可播放参数", ShadowToast.getTextOfLatestToast());
    }

    /** A CDN on this socket that answers a playlist head once answer is counted down. */
    static void answerWhenReleased(ServerSocket cdn, CountDownLatch answer) {
        // The accept and the reply run on their own thread, so the test thread can reset the shell
        // while the connection is held open; any exception simply ends that thread.
        new Thread(() -> {
            try (Socket s = cdn.accept()) {
                answer.await();
                // Content-Length 7 is the byte length of "#EXTM3U", the whole body.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\n#EXTM3U".getBytes());
            } catch (Exception e) {
            }
        }).start();
    }

    @Test
    public void aCdnCheckAnsweredAfterTheShellIsResetLeavesNoAddressToPlay() throws Exception {
        // A count of 1, so the single countDown below releases the held reply.
        CountDownLatch answer = new CountDownLatch(1);
        // Bound to loopback with a backlog of 1 on a free port, which the film's URL below
        // carries.
        try (ServerSocket cdn = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            answerWhenReleased(cdn, answer);
            VideoViewShell shell = new VideoViewShell(Robolectric.buildActivity(Activity.class).setup().get());
            // the check of the film's address (the licence stand-in refuses the device, so it is
            // started directly), still waiting for the CDN when the user leaves the film
            Method checkTracks = VideoViewShell.class.getDeclaredMethod("checkTracks", String.class, long.class);
            checkTracks.setAccessible(true);
            checkTracks.invoke(shell, "http://127.0.0.1:" + cdn.getLocalPort() + "/film.m3u8", 0L);
            // Reset happens while the check still waits for the CDN, before the reply is released;
            // this order is what the test is about.
            shell.reset();
            answer.countDown();
            long end = System.currentTimeMillis() + 10000;
            // Waits until the shell logs that the late answer came after the reset.
            while (!logged("VideoViewShell", "already reset") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(logged("VideoViewShell", "already reset"));
            Field currentUrl = VideoViewShell.class.getDeclaredField("currentUrl");
            currentUrl.setAccessible(true);
            // An empty currentUrl means the late answer set no address.
            assertEquals("", currentUrl.get(shell));
        }
    }

    @Test
    public void aTextureVideoViewTakesItsSurfaceAndPlaysAFileSetAfterAStreamAddress() throws Exception {
        String stream = "http://127.0.0.1/news.m3u8";
        String file = "/sdcard/clip.mp4";
        // Distinct durations, 5000 and 7000 ms, let the prepared callback show which source was
        // prepared; the second argument, 0, is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(7000, 0));
        XBFXTextureView view = new XBFXTextureView(Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element array, so the lambda can store the reported duration.
        long[] prepared = {0};
        view.setOnPreparedListener((duration, width, height) -> prepared[0] = duration);
        // what the framework does once the view's surface is ready
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        view.setVideoURI(Uri.parse(stream), null);
        // Set right after the stream address; the expected 7000 proves that the file, not the
        // stream, ends up prepared.
        view.setVideoFilePath(file);
        // Delivers the prepared callback, which the shadow player posts to the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(7000, prepared[0]);
    }

    @Test
    public void aVerticalShellInflatedFromLayoutHasOneVideoContainer() {
        VideoViewShellVertical shell = new VideoViewShellVertical(Robolectric.buildActivity(Activity.class).setup().get(),
                Robolectric.buildAttributeSet().build());
        // Exactly one child after inflating from an attribute set: the video container is added
        // only once.
        assertEquals(1, shell.getChildCount());
    }

    @Test
    public void aVerticalShellResetDuringACdnCheckStartsTheNextCheckAndKeepsNoOldAddress() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Two sockets: cdn holds back the first film's reply, while nextCdn only has to see a
        // connection.
        try (ServerSocket cdn = new ServerSocket(0, 1, local); ServerSocket nextCdn = new ServerSocket(0, 1, local)) {
            answerWhenReleased(cdn, answer);
            VideoViewShellVertical shell = new VideoViewShellVertical(Robolectric.buildActivity(Activity.class).setup().get());
            Method loadTrackAndPlay = VideoViewShellVertical.class.getDeclaredMethod("loadTrackAndPlay", String.class, long.class);
            loadTrackAndPlay.setAccessible(true);
            // the first film's check waits for its CDN while the shell is reset for another film
            loadTrackAndPlay.invoke(shell, "http://127.0.0.1:" + cdn.getLocalPort() + "/film.m3u8", 0L);
            shell.reset();
            // Started after the reset and before the first reply is released.
            loadTrackAndPlay.invoke(shell, "http://127.0.0.1:" + nextCdn.getLocalPort() + "/next.m3u8", 0L);
            // Bounds the wait for the second check's connection; accept throws
            // SocketTimeoutException after 10 s, failing the test.
            nextCdn.setSoTimeout(10000);
            // Accepting proves that the second check really connected; the connection is closed
            // without a reply.
            nextCdn.accept().close();
            // Only now does the first film's CDN answer.
            answer.countDown();
            long end = System.currentTimeMillis() + 10000;
            // Counts exact "already reset" messages from the vertical shell and waits for at least
            // two, or for 10 s.
            while (ShadowLog.getLogsForTag("VideoViewShellVertical").stream().filter(item -> "already reset".equals(item.msg)).count() < 2
                    && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            Field currentUrl = VideoViewShellVertical.class.getDeclaredField("currentUrl");
            currentUrl.setAccessible(true);
            // Neither check leaves its address in currentUrl.
            assertEquals("", currentUrl.get(shell));
        }
    }

    /** The sizes the shell reports to its listener when the film is prepared during the pre-roll ad and when the ad ends. */
    static List<String> sizesReportedAroundThePreRollAd(Object shell, Activity activity) throws Exception {
        // Each entry is onPrepared's second and third arguments joined as "widthxheight".
        List<String> sizes = new ArrayList<>();
        Class<?> type = shell.getClass();
        // Methods are looked up on the runtime class, so one helper serves both shell types.
        type.getMethod("initActivity", Activity.class).invoke(shell, activity);
        // The proxy listener records only onPrepared; a method returning boolean gets false, and
        // any other gets null.
        type.getMethod("setPlayerEventListner", VideoViewListener.class).invoke(shell, Proxy.newProxyInstance(
                VideoViewListener.class.getClassLoader(), new Class<?>[]{VideoViewListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPrepared"))
                        sizes.add(args[1] + "x" + args[2]);
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        Field adState = type.getDeclaredField("adState");
        adState.setAccessible(true);
        // The shell is put in the state that marks the pre-roll ad as showing, so the prepared
        // callback below arrives during the ad.
        adState.setInt(shell, VideoViewShell.AD_PreState_Showing);
        Field prepared = type.getDeclaredField("preparedListener");
        prepared.setAccessible(true);
        // what the video view reports when the film is ready
        ((IVideoViewOnPreparedListener) prepared.get(shell)).onPrepared(60000, 640, 360);
        Method adEnded = type.getDeclaredMethod("onPreAdEnded");
        adEnded.setAccessible(true);
        // Ends the ad; with the prepare report this gives two entries in the returned list.
        adEnded.invoke(shell);
        return sizes;
    }

    @Test
    public void aFilmPreparedDuringThePreRollAdReportsItsSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both shells go through the same sequence and must report 640x360 twice: once when the
        // film is prepared and once when the ad ends.
        assertEquals(List.of("640x360", "640x360"), sizesReportedAroundThePreRollAd(new VideoViewShell(activity), activity));
        assertEquals(List.of("640x360", "640x360"), sizesReportedAroundThePreRollAd(new VideoViewShellVertical(activity), activity));
    }
}
