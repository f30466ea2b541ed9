/*
 * Exercises the app's network client and its live-room screens against a local server set up by
 * GxServerRule. Each request passes a RecordingCallBack with an integer tag. The test then blocks
 * in GxServerRule.await until that tag is answered and parses the JSON string stored under it in
 * cb.data. UI tests build activities and fragments with Robolectric, wait for asynchronous loads
 * the same way, and inspect the resulting views, intents and WebView content.
 */
package com.veldetro.project.gxapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.beans.CommentBean;
import com.veldetro.project.gxapp.model.beans.DetailBean;
import com.veldetro.project.gxapp.model.beans.NavigateBean;
import com.veldetro.project.gxapp.view.activity.live.LiveInfoActivity;
import com.veldetro.project.gxapp.view.fragment.LiveFragment;
import com.veldetro.project.gxapp.view.fragment.SelectedFragment;

import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Video detail with comments, live rooms, and video upload, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentJobsTest {
    /**
     * JUnit only applies rules from public fields, and the rule's server, store and app are used
     * from every test.
     */
    @Rule
    public GxServerRule rule = new GxServerRule();

    /**
     * Builds a fully set-up plain Activity on each call and hands it to HttpCent.getInstance as
     * the Context.
     */
    private HttpCent cent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return HttpCent.getInstance(host);
    }

    @Test
    public void videoDetailOpens_andAPostedCommentIsListed() throws Exception {
        rule.signIn();
        HttpCent cent = cent();
        RecordingCallBack cb = new RecordingCallBack();
        // The trailing 1 is the tag: the answer is stored under cb.data key 1, and this request
        // uses tags 1, 3 and 4 so its three answers stay apart in one callback.
        cent.contentShow(105, cb, 1);
        GxServerRule.await(() -> cb.answered(1));
        DetailBean detail = JSONObject.parseObject((String) cb.data.get(1), DetailBean.class);
        assertEquals("Video: how the new park was built", detail.getMeta().getTitle());
        // The expected URL is the server's base URL plus "media/park.mp4", so the detail must
        // carry a full address to this server.
        assertEquals(rule.server.baseUrl() + "media/park.mp4", detail.getMeta().getVideo().getMp4Address().get(0).getUrl());

        cent.comment("1", "Reader Wang", "", "Nice work on the park", 105, cb, 3);
        GxServerRule.await(() -> cb.answered(3));
        // Only the presence of an answer under tag 3 is checked; its content is not parsed.
        assertTrue(cb.data.containsKey(3));

        cent.getComment(105, 1, 1, 10, cb, 4);
        GxServerRule.await(() -> cb.answered(4));
        List<CommentBean> comments = JSONObject.parseArray((String) cb.data.get(4), CommentBean.class);
        // Index 0 must be the comment just posted, read back through a separate list request.
        assertEquals("Nice work on the park", comments.get(0).getContent());
        assertEquals("Reader Wang", comments.get(0).getNickname());
    }

    @Test
    public void liveRoomsAreListed_andATapOpensTheRoom() throws Exception {
        // The activity is not resumed; commitNow attaches the fragment synchronously, so getView()
        // below is non-null.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        LiveFragment fragment = new LiveFragment();
        NavigateBean catalogue = new NavigateBean();
        // Catalogue id 2 decides which rooms the fragment loads.
        catalogue.setId(2);
        Bundle args = new Bundle();
        args.putParcelable("", catalogue);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        PullToRefreshListView lvLive = fragment.getView().findViewById(R.id.lv_live);
        ListView list = lvLive.getRefreshableView();
        // The list loads asynchronously, so the adapter is polled until it exists and has rows.
        GxServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        // Catalogue 2 holds the park video (105) and the council session live (106), newest first.
        assertEquals(2, adapter.getCount());

        // Clicking the first row's view stands in for a tap; the started intent is then taken from
        // the host's shadow.
        adapter.getView(0, null, list).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing room id fail the next assertion. Either room is
        // accepted, because the order is not pinned down here.
        int roomId = opened.getIntExtra("", 0);
        assertTrue(roomId == 105 || roomId == 106);

        // Building the room from the captured intent checks that the extras it carries are enough
        // to open it.
        LiveInfoActivity room = Robolectric.buildActivity(LiveInfoActivity.class, opened).create().start().get();
        assertNotNull(room.findViewById(R.id.video_player));
        assertFalse(room.isFinishing());
    }

    @Test
    public void uploadedVideoReachesTheServer() throws Exception {
        rule.signIn();
        // The bytes need not be a playable video; only a byte-for-byte round trip is checked.
        File video = File.createTempFile("clip", ".mp4");
        byte[] bytes = "not really a video, but bytes".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        RecordingCallBack cb = new RecordingCallBack();
        cent().uploadVideo(video, cb, 1);
        GxServerRule.await(() -> cb.answered(1));
        JSONObject answer = JSONObject.parseObject((String) cb.data.get(1));
        assertEquals(bytes.length, answer.getIntValue("size"));
        // The returned url starts with "files/", and the remainder is the name under which the
        // server's store keeps the upload.
        String name = answer.getString("url").substring("files/".length());
        assertArrayEquals(bytes, rule.server.store().file(name));
    }

    /** A live room opens on its intro tab, which shows the article's body without its script tags. */
    @Test
    public void selectedContentIsShownWithoutItsScripts() throws Exception {
        // Rewrites article 106 in the server store before the room opens, so the intro tab loads
        // this body.
        rule.server.store().update("articles", "id", "106", a -> a.put("content",
                "<p>Two years in four minutes.</p><script type=\"text/javascript\" src=\"https://player.example/createPlayer.js\"></script>"));
        WebView webView = openIntroTab();
        // The shadow records the HTML last passed to loadDataWithBaseURL; the assertions pass it
        // as their message for diagnosis.
        String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Two years in four minutes."));
        assertFalse(shown, shown.contains("player.example"));
    }

    /** The font size chosen in the settings (0: largest) reaches the intro tab's WebView. */
    @Test
    public void selectedContentUsesTheChosenFontSize() throws Exception {
        // commit() writes synchronously, so the stored size is present before the room reads it.
        rule.app.getSharedPreferences("setting_name", Context.MODE_PRIVATE).edit().putInt("size", 0).commit();
        assertEquals(WebSettings.TextSize.LARGEST, openIntroTab().getSettings().getTextSize());
    }

    /** Opens live room 106 and waits until its intro tab (SelectedFragment) has loaded the article. */
    private static WebView openIntroTab() throws Exception {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), LiveInfoActivity.class).putExtra("", 106);
        // Resumed as well as started, then polled until money_frame holds a SelectedFragment with
        // a view.
        LiveInfoActivity room = Robolectric.buildActivity(LiveInfoActivity.class, opened).create().start().resume().get();
        GxServerRule.await(() -> room.getSupportFragmentManager().findFragmentById(R.id.money_frame) instanceof SelectedFragment
                && room.getSupportFragmentManager().findFragmentById(R.id.money_frame).getView() != null);
        WebView webView = room.getSupportFragmentManager().findFragmentById(R.id.money_frame).getView().findViewById(R.id.webView);
        // The fragment's view exists before its article arrives, so a second wait covers the HTML
        // load.
        GxServerRule.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return webView;
    }
}
