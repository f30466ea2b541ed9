/*
 * Drives SocialShareControl.share under Robolectric and checks each outcome: the listeners that
 * are told, the toast that is shown and, for a failing platform, the error log file. setUp builds
 * an activity, passes it to initAppKey and registers a Recorder before each test. tearDown
 * unregisters it, so no Recorder from an earlier test stays in the listener registry that the
 * static methods use. Each test calls share and then idles the main looper, so callbacks posted
 * there run before the assertions read the recorded events and the latest toast.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ixnevex.umeng_social_sdk_res_lib.utils.FileUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a web page through SocialShareControl over the share stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialShareControlTest {

    /**
     * Built fresh in setUp for each test; also used to resolve the expected toast strings from
     * resources.
     */
    private Activity activity;
    /** A share listener that writes down each outcome, in order. */
    public static class Recorder implements SocialShareControl.SocialShareListener {
        /**
         * Tests read this only after idling the main looper, when the callbacks have run.
         */
        public final List<String> events = new ArrayList<>();

        @Override
        public void shareComplete() {
            events.add("complete");
        }

        @Override
        public void shareError(String type, Throwable throwable) {
            // The platform type is kept in the entry, e.g. "error RENREN", so assertions can tell
            // which platform failed.
            events.add("error " + type);
        }

        @Override
        public void shareCancel(String type) {
            events.add("cancel " + type);
        }
    }

    private final Recorder listener = new Recorder();
    /**
     * Same list object as the Recorder's, so the anonymous listener below writes into one ordered
     * sequence with it.
     */
    private final List<String> events = listener.events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialShareControl.initAppKey(activity);
        SocialShareControl.addSocialShareListener(listener);
    }

    @After
    public void tearDown() {
        SocialShareControl.removeSocialShareListener(listener);
    }

    @Test
    public void sharingAWebPageReportsCompletionToTheListener() {
        SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN,
                new SocialShareInfo("https://news.example/a/1", "A title", "", "https://news.example/a/1.png"));
        // Runs the tasks posted to the main looper; without this the callbacks and the toast may
        // not have happened yet when they are asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("complete"), events);
        assertEquals(activity.getString(R.string.social_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListenerThatStopsListeningWhenTheShareEndsLeavesTheOthersTold() {
        // as the comment share's listener does, it removes itself from inside its callback
        SocialShareControl.SocialShareListener once = new SocialShareControl.SocialShareListener() {
            @Override
            public void shareComplete() {
                events.add("once complete");
                // Removes itself while the listeners are being notified. The expected order,
                // "complete" before "once complete", follows from the Recorder being added in
                // setUp before this listener.
                SocialShareControl.removeSocialShareListener(this);
            }

            @Override
            public void shareError(String type, Throwable throwable) {
            }

            @Override
            public void shareCancel(String type) {
            }
        };
        SocialShareControl.addSocialShareListener(once);
        SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN,
                new SocialShareInfo("https://news.example/a/1", "A title", "", "https://news.example/a/1.png"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("complete", "once complete"), events);
    }

    @Test
    public void aLinkThatIsNotHttpIsRefusedBeforeSharing() {
        SocialShareControl.share(activity, SHARE_MEDIA.QQ,
                new SocialShareInfo("ftp://news.example/a/1", "A title", "Text", null));
        shadowOf(Looper.getMainLooper()).idle();

        // An empty list means no callback at all, not even shareError: the link is refused before
        // sharing starts, and only the toast reports it.
        assertTrue(events.isEmpty());
        assertEquals(activity.getString(R.string.social_share_univalidata_linkurl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatformWithoutAppKeyEndsInAnErrorThatIsLogged() throws Exception {
        SocialShareControl.share(activity, SHARE_MEDIA.RENREN,
                new SocialShareInfo("http://news.example/a/2", "Title", "Text", null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error RENREN"), events);
        // Reads shareonError.txt under FileUtil.CACHE as UTF-8 and throws if the file was never
        // written; the log text is the assertion message, so a failure prints what was logged.
        String log = new String(Files.readAllBytes(new File(FileUtil.CACHE + "shareonError.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("RENREN"));
    }
}
