package com.pelrelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.model.callback.LiveRoomItem;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host app's share listener reaches the live screens through their injectors: the room list
 * screen injects its fragment, whose room cards share their room; the watch screen shares the room
 * being watched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveInjectingApp.class)
public class LiveInjectionTest {
    LiveInjectingApp app;

    @Before
    public void setUp() throws Exception {
        app = (LiveInjectingApp) RuntimeEnvironment.getApplication();
        // signIn with null leaves no viewer signed in; the gift test shows this as "Please sign in
        // first".
        LiveTestSupport.initSdk(app);
        LiveTestSupport.signIn(app, null);
    }

    @Test
    public void aRoomCardSharesItsRoomThroughTheHostsListener() throws Exception {
        HqyLiveRoomListActivity activity = Robolectric.buildActivity(HqyLiveRoomListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hqyLiveRoomList);
        LiveTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Without a measure and layout the RecyclerView makes no children. 4000 px of height is
        // enough for the card at index 3 to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The fourth card's room is anchored by "Zhao Travels" in the back end's data.
        list.getChildAt(3).findViewById(R.id.hqyLiveRoomListRightMore).performClick();
        assertEquals(1, app.shared.size());
        assertEquals("Zhao Travels", ((IHqyLiveRoomItem) app.shared.get(0)[0]).getAnchor_name());
        // The activity passed on is the hosting list activity.
        assertSame(activity, app.shared.get(0)[1]);
    }

    @Test
    public void theWatchScreenSharesTheRoomBeingWatched() throws Exception {
        // user_id and task_id 3 select room 3, whose share URL ends in live-3.html.
        LiveRoomItem item = new LiveRoomItem();
        item.setUser_id("3");
        item.setTask_id("3");
        Intent intent = new Intent(app, HqyLiveItemWatchActivity.class).putExtra(HqyLiveItemWatchActivity.LIVE_ROOM_ITEM, item);
        HqyLiveItemWatchActivity activity = Robolectric.buildActivity(HqyLiveItemWatchActivity.class, intent).setup().get();
        // Waits until the view count is shown (more than 3 characters), so the room detail is
        // loaded before share is clicked.
        LiveTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.hqyLiveViewCount)).getText().length() > 3);
        activity.findViewById(R.id.hqylive_watch_bottom_share).performClick();
        assertEquals(1, app.shared.size());
        ILiveRoomDetail detail = (ILiveRoomDetail) app.shared.get(0)[0];
        assertEquals("Night market walk", detail.getTask_title());
        assertEquals(LiveTestSupport.server().baseUrl() + "page/live-3.html", detail.getShare_url());
    }
}
