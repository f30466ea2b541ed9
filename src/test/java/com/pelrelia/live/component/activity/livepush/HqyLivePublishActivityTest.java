package com.pelrelia.live.component.activity.livepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrelia.live.LiveTestSupport;
import com.pelrelia.live.component.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: go on air. The live task is opened on the live-SDK server; the pusher (LiteAV stand-in)
 * has no streaming engine and reports the stream lost, which the screen takes in its stride.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqyLivePublishActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveTestSupport.initSdk(app);
    }

    /**
     * Signs in first (null for nobody), then fills the title and taps start. The start request
     * answers later, so callers wait for its result.
     */
    ActivityController<HqyLivePublishActivity> startLive(String anchorId, String title) {
        LiveTestSupport.signIn(app, anchorId);
        ActivityController<HqyLivePublishActivity> controller = Robolectric.buildActivity(HqyLivePublishActivity.class).setup();
        HqyLivePublishActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.hqyLivePublishTitle)).setText(title);
        activity.findViewById(R.id.hqyLiveStartPublishBtn).performClick();
        return controller;
    }

    @Test
    public void goesOnAirAndEndsWithTheLivesSummary() throws Exception {
        ActivityController<HqyLivePublishActivity> controller = startLive("1", "Lunch news");
        HqyLivePublishActivity activity = controller.get();
        LiveTestSupport.waitFor(() -> activity.pushResultData != null);
        String taskId = String.valueOf(activity.pushResultData.getId());
        // The push URL ends in appfactory_<anchor id>_<task id>, here anchor 1 and the new task.
        assertEquals("rtmp://127.0.0.1:1935/live/appfactory_1_" + taskId, activity.pushResultData.getPush_url());
        // the anchor's earlier task still on air was ended by the new one
        assertNotEquals(0L, LiveTestSupport.server().store().find("live_sdk_tasks", "id", 4).getLongValue("end_time"));

        // five-second countdown, then the push
        assertEquals(View.GONE, activity.findViewById(R.id.hqyLivePublishPrepareLayout).getVisibility());
        // The countdown layout replaces the prepare layout as soon as the task is opened.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hqyLivePushCountDownLayout).getVisibility());
        // At 3100 ms into the five-second count the clock reads 5 - 3 = "2"; the extra 100 ms
        // clears the third tick.
        LiveTestSupport.idleFor(3100);
        assertEquals("2", ((TextView) activity.findViewById(R.id.hqyLiveClockTxt)).getText().toString());
        // Another 2000 ms, 5100 in all, passes the end of the count. The countdown layout is then
        // taken out of the tree, hence null rather than GONE.
        LiveTestSupport.idleFor(2000);
        assertTrue(activity.pushing);
        assertNull(activity.findViewById(R.id.hqyLivePushCountDownLayout));
        // the pusher has no engine and reports the stream lost: the screen stays on air
        LiveTestSupport.idleFor(500);
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.hqyLiveTimeCount));
        assertNotNull(activity.findViewById(R.id.hqylive_publish_btl_writemsg));

        // close: a live shorter than five minutes is asked about as such; "end live" ends it
        activity.findViewById(R.id.hqyLiveCloseBtn).performClick();
        // The latest dialog is the close confirmation just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your live is shorter than 5 minutes. End it now?",
                ((TextView) dialog.findViewById(R.id.hqyDialogMsgTxt)).getText().toString());
        // Ends the live. The end layer only shows once the end request has answered, which is what
        // the wait is for.
        dialog.findViewById(R.id.hqyDialogNoBtn).performClick();
        LiveTestSupport.waitFor(() -> activity.findViewById(R.id.hqyWatchCount) != null);

        JSONObject task = LiveTestSupport.server().store().find("live_sdk_tasks", "id", taskId);
        assertNotEquals(0L, task.getLongValue("end_time"));
        assertFalse(activity.pushing);
        // Nobody joined, so the watch count is 0. The live lasted under ten seconds, so the total
        // reads "00:00:0x".
        assertEquals("0", ((TextView) activity.findViewById(R.id.hqyWatchCount)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.hqyLiveTotalTime)).getText().toString().startsWith("00:00:0"));
        // The end layer is two parents above hqyWatchCount. Searching from there reaches the end
        // layer's own close button rather than the one already tapped.
        View endLayer = (View) activity.findViewById(R.id.hqyWatchCount).getParent().getParent();
        endLayer.findViewById(R.id.hqyLiveCloseBtn).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void aDisabledAnchorIsRefused() throws Exception {
        // Anchor 4 is disabled in the server's data. The button becoming enabled again marks the
        // refused answer.
        HqyLivePublishActivity activity = startLive("4", "Guitar again").get();
        LiveTestSupport.waitFor(() -> activity.findViewById(R.id.hqyLiveStartPublishBtn).isEnabled());
        assertEquals("This anchor account is disabled", ShadowToast.getTextOfLatestToast());
        assertNull(activity.pushResultData);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hqyLivePublishPrepareLayout).getVisibility());
    }

    @Test
    public void aLiveNeedsATitleAndASignedInAnchor() throws Exception {
        // A title of spaces counts as none. It is refused before any request, so the toast is
        // there without waiting.
        HqyLivePublishActivity activity = startLive("1", "  ").get();
        assertEquals("Give your live a title", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.hqyLiveStartPublishBtn).isEnabled());

        // Here nobody is signed in.
        activity = startLive(null, "Lunch news").get();
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.hqyLiveStartPublishBtn).isEnabled());
    }
}
