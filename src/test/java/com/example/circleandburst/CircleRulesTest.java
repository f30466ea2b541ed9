package com.example.circleandburst;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.circleandburst.adapter.JHCirclePostEvaluateAdapter;
import com.example.circleandburst.adapter.JHPersonalCircleAdapter;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.bean.JHCirclePostDetailBean;
import com.example.circleandburst.bean.JHCirclePostEvaluateBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Rules and error paths the circle jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleRulesTest {
    @Rule
    public final CircleServerRule rule = new CircleServerRule();

    private JHHttpRequest http() {
        return JHHttpRequest.getInstance(rule.context);
    }

    /**
     * Fetches post `id` as seen by `user` and parses the detail. Like and follow flags depend on
     * who asks, so every check names the user.
     */
    private JHCirclePostDetailBean post(String user, String id) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user);
        map.put("id", id);
        String path = rule.context.getString(R.string.request_circle_post_detail);
        return JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePostDetail(cb, path, map, 1)).data, JHCirclePostDetailBean.class);
    }

    @Test
    public void aFailedRequestEndsLoadingThenReportsTheError() throws Exception {
        // With the server stopped, the connection fails. That tests the error path without faking
        // the HTTP layer.
        rule.server.stop();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", "0");
        CircleServerRule.Reply reply = CircleServerRule.call(cb -> http().requestAllCircle(cb, map, 1));
        // Loading ends before the error arrives, so a page that hides its spinner in finishBack
        // has done so by the time it reports.
        assertEquals(Arrays.asList("finish", "error"), reply.events);
        assertEquals("网络请求异常", reply.error);
        // The request code given with the request (1) comes back unchanged on the error path too.
        assertEquals(1, reply.code);
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheUserIsTold() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) rule.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the request is refused before anything is
        // sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        CircleServerRule.Reply reply = new CircleServerRule.Reply();
        http().circleEvaluate(reply, new JSONObject().put("postId", "8").put("userId", "1").put("comment", "hi"), 3);
        // No callback ever arrives here, so the test waits a fixed time and idles the looper to
        // catch any stray reply before checking that none came.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(reply.events.isEmpty());
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likingACommentNeedsASignedInUserAndIgnoresADoubleTap() throws Exception {
        HashMap<String, String> list = new HashMap<>();
        list.put("nowId", "0");
        list.put("postId", "8");
        JHCirclePostEvaluateBean comments = JSON.parseObject(CircleServerRule.call(cb -> http().requestcirclePostComment(cb, list, 2)).data, JHCirclePostEvaluateBean.class);
        List<String> tapped = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JHCirclePostEvaluateAdapter adapter = new JHCirclePostEvaluateAdapter(page);
        adapter.setOnClickZan(tapped::add);
        adapter.setListData(comments.getData().getPageRecords());
        View row = adapter.getView(0, null, new FrameLayout(page));
        View zan = row.findViewById(R.id.lin_zan);

        // Clearing the user makes the like tap take the sign-in path instead of the listener.
        JHUserInfoManger.clearUserInfo(rule.context);
        // Moving the looper clock forward 1 s keeps the tap guard from dropping the tap as too
        // close to an earlier one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        zan.performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        // A signed-out tap starts the login screen by this action and never reaches the like
        // listener.
        assertEquals("com.evvaren.core", login.getAction());
        assertTrue(tapped.isEmpty());

        rule.signIn("2", "Chen");
        // The signed-out tap above recorded a tap time, so the clock moves again before the
        // signed-in tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        zan.performClick();
        zan.performClick();
        // Two taps back to back give one callback: the second falls inside the guard window and is
        // dropped.
        assertEquals(Arrays.asList("1"), tapped);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void joiningACircleTwiceLeavesIt() throws Exception {
        // The same body is sent twice: the first call joins circle 2 and the second leaves it.
        JSONObject join = new JSONObject().put("userId", "1").put("circleId", "2");
        HashMap<String, String> mine = new HashMap<>();
        mine.put("userId", "1");
        mine.put("pageSize", "6");
        mine.put("pageNumber", "1");

        JHRequestResultBean joined = JSON.parseObject(CircleServerRule.call(cb -> http().changeCircleStatus(cb, join, 2)).data, JHRequestResultBean.class);
        assertTrue(joined.isSuccess() && joined.getState() == 200);
        JHCircleAlreadyBean circles = JSON.parseObject(CircleServerRule.call(cb -> http().requestCircleFollow(cb, mine, 1)).data, JHCircleAlreadyBean.class);
        // After joining, user 1's followed list holds this one circle.
        assertEquals(1, circles.getData().getPageRecords().size());
        JHPersonalCircleAdapter adapter = new JHPersonalCircleAdapter(rule.context);
        adapter.setListData(circles.getData().getPageRecords());
        View row = adapter.getView(0, null, new FrameLayout(rule.context));
        assertEquals("Home Cooks", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The member count shows the joiner alone.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_people)).getText().toString());

        CircleServerRule.call(cb -> http().changeCircleStatus(cb, join, 2));
        circles = JSON.parseObject(CircleServerRule.call(cb -> http().requestCircleFollow(cb, mine, 1)).data, JHCircleAlreadyBean.class);
        assertTrue(circles.getData().getPageRecords().isEmpty());

        JSONObject nobody = new JSONObject().put("userId", "0").put("circleId", "2");
        // User "0" is refused, so the answer carries isSuccess false rather than an error
        // callback.
        assertFalse(JSON.parseObject(CircleServerRule.call(cb -> http().changeCircleStatus(cb, nobody, 2)).data, JHRequestResultBean.class).isSuccess());
    }

    @Test
    public void likeAndFollowToggleOnAPost() throws Exception {
        assertTrue(post("1", "8").getData().isIsLike());
        JSONObject like = new JSONObject().put("userId", "1").put("circlePostId", "8");
        CircleServerRule.call(cb -> http().changePostStatus(cb, like, 4));
        JHCirclePostDetailBean unliked = post("1", "8");
        assertFalse(unliked.getData().isIsLike());
        // The like count drops from 1 to 0 with it.
        assertEquals(0, unliked.getData().getLikeCount());
        assertEquals(0, unliked.getData().getIsFocus());

        JSONObject follow = new JSONObject().put("fromId", "1").put("toId", "2").put("status", "0");
        CircleServerRule.call(cb -> http().changeFollowStatus(cb, follow, 4));
        // Sending status "0" makes the author followed, and the post then reports isFocus 2.
        assertEquals(2, post("1", "8").getData().getIsFocus());
        // Sending status "2" undoes the follow, and isFocus returns to 0.
        follow.put("status", "2");
        CircleServerRule.call(cb -> http().changeFollowStatus(cb, follow, 4));
        assertEquals(0, post("1", "8").getData().getIsFocus());
    }
}
