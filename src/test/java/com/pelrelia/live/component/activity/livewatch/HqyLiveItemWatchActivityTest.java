package com.pelrelia.live.component.activity.livewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.LiveTestSupport;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;
import com.pelrelia.live.component.model.callback.LiveRoomItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs: watch a room (its stream and its chat, with a line typed to it) and send it a gift. The
 * room's chat is the IM group the in-process Tencent IM stand-in joins and keeps the messages of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqyLiveItemWatchActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveTestSupport.initSdk(app);
    }

    /**
     * Builds the room item the list would pass. The screen is ready once the room detail has come
     * back from the server.
     */
    ActivityController<HqyLiveItemWatchActivity> watch(String anchorId, String taskId) throws Exception {
        LiveRoomItem item = new LiveRoomItem();
        item.setUser_id(anchorId);
        item.setUser_name("Anchor " + anchorId);
        item.setTask_id(taskId);
        Intent intent = new Intent(app, HqyLiveItemWatchActivity.class).putExtra(HqyLiveItemWatchActivity.LIVE_ROOM_ITEM, item);
        ActivityController<HqyLiveItemWatchActivity> controller = Robolectric.buildActivity(HqyLiveItemWatchActivity.class, intent).setup();
        LiveTestSupport.waitFor(() -> controller.get().liveRoomDetail != null);
        return controller;
    }

    /**
     * Lays the list out so the last row has a view; findViewByPosition returns null for rows not
     * laid out.
     */
    static String lastChatLine(HqyLiveItemWatchActivity activity) {
        RecyclerView chat = activity.findViewById(R.id.hqyLiveMsgListView);
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 2000);
        View last = chat.getLayoutManager().findViewByPosition(chat.getAdapter().getItemCount() - 1);
        return ((TextView) last.findViewById(R.id.hqyLiveMsgItem)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watchesALiveRoom() throws Exception {
        LiveTestSupport.signIn(app, "5");
        // Anchor 2's task 2 is on air.
        ActivityController<HqyLiveItemWatchActivity> controller = watch("2", "2");
        HqyLiveItemWatchActivity activity = controller.get();

        // The pull URL follows appfactory_<anchor id>_<task id>, here 2 and 2.
        assertEquals("rtmp://127.0.0.1:1935/live/appfactory_2_2", activity.liveRoomDetail.getPull_url().getRtmp());
        // The chat group id comes from the anchor id: "@live#appfactory_" + "2".
        assertEquals("@live#appfactory_2", activity.chatId);
        assertEquals("Room ID: 2", ((TextView) activity.findViewById(R.id.hqyLiveRoomId)).getText().toString());
        assertEquals("Anchor 2", ((TextView) activity.findViewById(R.id.hqyLiveAuthorName)).getText().toString());
        // this watch is one more visit of the task
        assertEquals(String.valueOf(activity.liveRoomDetail.getVisits()),
                ((TextView) activity.findViewById(R.id.hqyLiveViewCount)).getText().toString());
        // The exact count depends on how many watches ran earlier against the shared server, so
        // only a lower bound is checked.
        assertTrue(activity.liveRoomDetail.getVisits() > 860);
        // on air: gifts and likes are offered
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hqylive_watch_bottom_gift).getVisibility());
        // the room's chat was joined: a typed line goes to it and shows in the room
        activity.findViewById(R.id.hqylive_watch_bottom_writemsg).performClick();
        // Lets the dialog fragment's transaction commit before it is looked up.
        LiveTestSupport.idle();
        // Keeps the last EditMsgDialog found; if none is added, the next line throws.
        EditMsgDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditMsgDialog) dialog = (EditMsgDialog) f;
        }
        ((TextView) dialog.getView().findViewById(R.id.hqyLiveMsgInput)).setText("Hello from the room");
        dialog.getView().findViewById(R.id.hqyLiveSendMsgBtn).performClick();
        LiveTestSupport.idle();
        // endsWith because the line starts with the sender's name. The line itself is the failure
        // message.
        assertTrue(lastChatLine(activity), lastChatLine(activity).endsWith("Hello from the room"));
        LaunchedHomeTest.screenshot(activity, "live_room_chat");
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecordedRoomOffersNoGifts() throws Exception {
        LiveTestSupport.signIn(app, null);
        // Task 3 is a recording with one replay.
        HqyLiveItemWatchActivity activity = watch("3", "3").get();
        assertEquals(1, activity.liveRoomDetail.getVod().size());
        assertEquals(View.GONE, activity.findViewById(R.id.hqylive_watch_bottom_gift).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsAGiftToTheRoom() throws Exception {
        LiveTestSupport.signIn(app, "5");
        HqyLiveItemWatchActivity activity = watch("2", "2").get();
        activity.findViewById(R.id.hqylive_watch_bottom_gift).performClick();
        LiveTestSupport.idle();
        GiftSendDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftSendDialog) dialog = (GiftSendDialog) f;
        }
        assertNotNull(dialog);
        View view = dialog.getView();
        RecyclerView gifts = view.findViewById(R.id.hqyLiveGiftList);
        // Exact 1080 x 400 so the grid lays out all eight cells at once.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 400);
        // eight gifts, two rows of four on one page
        assertEquals(8, gifts.getAdapter().getItemCount());
        assertEquals(8, gifts.getChildCount());
        // Index 2 is the Cake gift.
        gifts.getChildAt(2).performClick();
        ((TextView) view.findViewById(R.id.hqyLiveSendGiftNumTxt)).setText("3");
        view.findViewById(R.id.hqyLiveSendGiftBtn).performClick();
        LiveTestSupport.idle();

        // the room's IM group took the viewer's gift: it shows in the chat and on screen
        assertFalse(dialog.isAdded());
        // A tab separates the sender from the gift, and the count follows as "x3".
        assertEquals("Viewer 5\tsent Cake x3", lastChatLine(activity));
        assertSame(activity.hqyLiveGiftAffectContainer, activity.giftSendAffect.getParent());
        assertEquals("sent Cake", ((TextView) activity.giftSendAffect.findViewById(R.id.hqyLiveSendGiftName)).getText().toString());
        LaunchedHomeTest.screenshot(activity, "live_room_gift");
    }

    @Test
    public void giftsOfTheRoomShowInTheChatAndOnScreenOneAfterAnother() throws Exception {
        LiveTestSupport.signIn(app, null);
        HqyLiveItemWatchActivity activity = watch("2", "2").get();
        // The second argument is the count shown as "xN" (Rose x3, Car x1).
        HqyIMMsgEntity rose = HqyIMMsgEntity.buildSendGiftMsg("Rose", 3, 1, null);
        rose.setSendName("Viewer 7");
        HqyIMMsgEntity car = HqyIMMsgEntity.buildSendGiftMsg("Car", 1, 6, null);
        car.setSendName("Viewer 8");

        // Called directly, with no IM round trip.
        activity.showMsg(rose);
        activity.showMsg(car);

        assertEquals("Viewer 8\tsent Car x1", lastChatLine(activity));
        // the first gift plays; the second waits for it
        assertSame(activity.hqyLiveGiftAffectContainer, activity.giftSendAffect.getParent());
        assertEquals("Viewer 7", ((TextView) activity.giftSendAffect.findViewById(R.id.hqyLiveSendGiftUserName)).getText().toString());
        // The second gift waits in the queue while the first plays.
        assertEquals(1, activity.giftQueue.size());
        // it stays two seconds after coming in, then leaves, and the next comes in
        LiveTestSupport.idleFor(4000);
        assertEquals("Viewer 8", ((TextView) activity.giftSendAffect.findViewById(R.id.hqyLiveSendGiftUserName)).getText().toString());
        assertEquals("sent Car", ((TextView) activity.giftSendAffect.findViewById(R.id.hqyLiveSendGiftName)).getText().toString());
        assertTrue(activity.giftQueue.isEmpty());
    }
}
