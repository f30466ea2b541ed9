package com.pelrelia.live.component.activity.liveroomlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.LiveTestSupport;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job: list the group's live rooms and open one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqyLiveRoomListActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveTestSupport.initSdk(app);
        // Signed out: the room list is fetched without a user.
        LiveTestSupport.signIn(app, null);
    }

    @Test
    public void listsTheGroupsRoomsOnAirFirstAndOpensOne() throws Exception {
        HqyLiveRoomListActivity activity = Robolectric.buildActivity(HqyLiveRoomListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.hqyLiveRoomList);
        // More than one item means the rooms arrived besides the header.
        LiveTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out makes the rows exist as children for getChildAt. 4000 px is
        // tall enough for all four.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // the header and the rooms of the three enabled anchors, on air first, then the latest
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 is the header, so rooms start at 1.
        assertEquals("Li Cooking", text(list, 1, R.id.hqyLiveUserName));
        assertEquals("LIVE", text(list, 1, R.id.hqyLiveItemStatusLabel));
        assertEquals("Wang on air", text(list, 2, R.id.hqyLiveUserName));
        assertEquals("Zhao Travels", text(list, 3, R.id.hqyLiveUserName));
        assertEquals("Replay", text(list, 3, R.id.hqyLiveItemStatusLabel));
        // Read from the store, not fixed: watches in other tests add visits to the same shared
        // server.
        assertEquals(LiveTestSupport.server().store().find("live_sdk_tasks", "id", 3).getString("visits") + " watching",
                text(list, 3, R.id.hqyLiveListViewCount));

        // Child 1 is the first room, anchor 2's live.
        list.getChildAt(1).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(HqyLiveItemWatchActivity.class.getName(), watch.getComponent().getClassName());
        IHqyLiveRoomItem room = watch.getParcelableExtra(HqyLiveItemWatchActivity.LIVE_ROOM_ITEM);
        assertEquals("2", room.getUser_id());
        assertEquals("Dumplings from scratch", room.getTask_title());
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
