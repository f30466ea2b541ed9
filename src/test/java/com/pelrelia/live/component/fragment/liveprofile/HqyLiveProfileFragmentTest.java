package com.pelrelia.live.component.fragment.liveprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.LiveTestSupport;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.liveprofile.HqyLiveProfileActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveUserRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: the anchor's profile page and, from it, the anchor's room with the past lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HqyLiveProfileFragmentTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveTestSupport.initSdk(app);
    }

    @Test
    public void showsTheAnchorAndOpensTheirRoom() throws Exception {
        // User 3 is an anchor of the group: Zhao Travels, room 103.
        LiveTestSupport.signIn(app, "3");
        AppCompatActivity host = Robolectric.buildActivity(HqyLiveProfileActivity.class).setup().get();
        HqyLiveProfileFragment fragment = (HqyLiveProfileFragment) host.getSupportFragmentManager().findFragmentById(R.id.hqyLiveProfileContainer);
        TextView name = fragment.getView().findViewById(R.id.hqyLiveUserName);
        // The name stays empty until the anchor's data answers.
        LiveTestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("Zhao Travels", name.getText().toString());
        assertEquals("103", ((TextView) fragment.getView().findViewById(R.id.hqyLiveUserRoomId)).getText().toString());

        RecyclerView rows = fragment.getView().findViewById(R.id.hqyLiveProfileBottomList);
        // Layout makes the rows exist as children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertEquals("My room", ((TextView) rows.getChildAt(1).findViewById(R.id.hqyprofile_itemname)).getText().toString());
        // Robolectric only records the started intent, so the test builds the room activity from
        // it below.
        rows.getChildAt(1).performClick();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(HqyLiveUserRoomActivity.class.getName(), room.getComponent().getClassName());

        HqyLiveUserRoomActivity userRoom = Robolectric.buildActivity(HqyLiveUserRoomActivity.class, room).setup().get();
        RecyclerView albums = userRoom.findViewById(R.id.hqyLiveUserRoomAlbumList);
        // The album list stays empty until the past lives answer.
        LiveTestSupport.waitFor(() -> albums.getAdapter().getItemCount() > 0);
        albums.measure(0, 0);
        albums.layout(0, 0, 1080, 2000);
        assertEquals("Night market walk", ((TextView) albums.getChildAt(0).findViewById(R.id.hqyLiveAlbumItemTitle)).getText().toString());
    }

    @Test
    public void aViewerWhoIsNoAnchorIsToldSo() throws Exception {
        // User 9 is not an anchor of this group.
        LiveTestSupport.signIn(app, "9");
        // A plain host holds the fragment alone in android.R.id.content.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HqyLiveProfileFragment fragment = new HqyLiveProfileFragment();
        // commitNow gives the fragment its view before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LiveTestSupport.waitFor(() -> findSnackText(host) != null);
        assertEquals("Not an anchor of this group", findSnackText(host));
        // The profile is not filled in, so the name stays empty.
        assertEquals("", ((TextView) fragment.getView().findViewById(R.id.hqyLiveUserName)).getText().toString());
    }

    static String findSnackText(AppCompatActivity host) {
        // Looked up from the decor view, where the snackbar is attached; null until it shows.
        TextView text = host.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
