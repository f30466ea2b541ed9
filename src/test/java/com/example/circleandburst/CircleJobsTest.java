package com.example.circleandburst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.circleandburst.activity.JHWebActivity;
import com.example.circleandburst.adapter.JHCirclePostEvaluateAdapter;
import com.example.circleandburst.bean.JHCircleAllBean;
import com.example.circleandburst.bean.JHCirclePostDetailBean;
import com.example.circleandburst.bean.JHCirclePostEvaluateBean;
import com.example.circleandburst.bean.JHCirclePostListBean;
import com.example.circleandburst.bean.JHCommunityMainMyBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHUpLoadImgBean;
import com.example.circleandburst.bean.JHMyBurstBean;
import com.example.circleandburst.bean.burst.JHBurstColumnBean;
import com.example.circleandburst.bean.burst.JHBurstSubmitBean;
import com.example.circleandburst.bean.burst.JHBurstSubmitResBean;
import com.example.circleandburst.bean.burst.JHPostResultBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.utils.JHJumpUtils;
import com.example.circleandburst.utils.JHStringUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The circle module's jobs, through JHHttpRequest / JHHttpManager against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleJobsTest {
    @Rule
    public final CircleServerRule rule = new CircleServerRule();

    private JHHttpRequest http() {
        return JHHttpRequest.getInstance(rule.context);
    }

    private HashMap<String, String> page(int number, int size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", "" + number);
        map.put("pageSize", "" + size);
        return map;
    }

    @Test
    public void listsCirclesAndPagesACirclesFeed() throws Exception {
        HashMap<String, String> circles = page(1, 6);
        circles.put("userId", "2");
        circles.put("groupId", "");
        JHCircleAllBean all = JSON.parseObject(CircleServerRule.call(cb -> http().requestAllCircle(cb, circles, 1)).data, JHCircleAllBean.class);
        assertEquals(3, all.getData().getPageRecords().size());
        JHCircleAllBean.DataBean.PageRecordsBean runners = all.getData().getPageRecords().get(0);
        assertEquals("City Runners", runners.getName());
        assertTrue(runners.isIsFocus());
        assertEquals(8, runners.getPostCount());

        HashMap<String, String> feed = page(1, 6);
        feed.put("userId", "1");
        feed.put("circleId", runners.getCircleId());
        JHCirclePostListBean first = JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePost(cb, feed, 3)).data, JHCirclePostListBean.class);
        assertEquals(6, first.getData().getPageRecords().size());
        assertTrue(first.getData().isHasNextPage());
        assertEquals(8, first.getData().getTotalRecords());
        JHCirclePostListBean.DataBean.PageRecordsBean newest = first.getData().getPageRecords().get(0);
        assertEquals("8", newest.getCirclePostId());
        assertTrue(newest.isIsLike());
        assertEquals(1, newest.getImgList().size());

        feed.put("pageNumber", "2");
        JHCirclePostListBean second = JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePost(cb, feed, 3)).data, JHCirclePostListBean.class);
        assertEquals(2, second.getData().getPageRecords().size());
        assertFalse(second.getData().isHasNextPage());
        assertEquals("1", second.getData().getPageRecords().get(1).getCirclePostId());
    }

    @Test
    public void opensAPostAndCommentsOnIt() throws Exception {
        rule.signIn("2", "Chen");
        HashMap<String, String> detail = new HashMap<>();
        detail.put("userId", "2");
        detail.put("id", "8");
        String path = rule.context.getString(R.string.request_circle_post_detail);
        JHCirclePostDetailBean post = JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePostDetail(cb, path, detail, 1)).data, JHCirclePostDetailBean.class);
        assertEquals("Run report 8: 11 km along the river", post.getData().getContent());
        assertEquals("City Runners", post.getData().getCircle().getName());
        assertEquals(1, post.getData().getCommentCount());

        JSONObject comment = new JSONObject();
        comment.put("postId", "8");
        comment.put("userId", "2");
        comment.put("name", "Chen");
        comment.put("headImg", "");
        comment.put("comment", "Join us on Sunday");
        comment.put("groupId", "");
        JHRequestResultBean saved = JSON.parseObject(CircleServerRule.call(cb -> http().circleEvaluate(cb, comment, 3)).data, JHRequestResultBean.class);
        assertTrue(saved.isSuccess());
        assertEquals(200, saved.getState());

        HashMap<String, String> list = page(1, 6);
        list.put("nowId", "2");
        list.put("postId", "8");
        JHCirclePostEvaluateBean comments = JSON.parseObject(CircleServerRule.call(cb -> http().requestcirclePostComment(cb, list, 2)).data, JHCirclePostEvaluateBean.class);
        assertEquals(2, comments.getData().getTotalRecords());

        JHCirclePostEvaluateAdapter adapter = new JHCirclePostEvaluateAdapter(rule.context);
        adapter.setListData(comments.getData().getPageRecords());
        View row = adapter.getView(0, null, new FrameLayout(rule.context));
        assertEquals("Join us on Sunday", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("0", ((CheckBox) row.findViewById(R.id.ck_zan)).getText().toString());

        HashMap<String, String> again = new HashMap<>(detail);
        JHCirclePostDetailBean after = JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePostDetail(cb, path, again, 1)).data, JHCirclePostDetailBean.class);
        assertEquals(2, after.getData().getCommentCount());
    }

    @Test
    public void publishesAPostWithAPicture() throws Exception {
        rule.signIn("1", "Reader Wang");
        File picture = File.createTempFile("run", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        JHUpLoadImgBean upload = JSON.parseObject(CircleServerRule.call(cb -> http().upLoadImg(cb, picture.getPath(), 1)).data, JHUpLoadImgBean.class);
        String url = upload.getData().get(0).getUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        JSONObject post = new JSONObject();
        post.put("circleId", "3");
        post.put("title", "");
        post.put("content", "The old gate at dusk");
        post.put("fromPhone", "Pixel 6");
        post.put("createName", "Reader Wang");
        post.put("createImg", "");
        post.put("createId", "1");
        post.put("groupId", "");
        post.put("imgs", JHStringUtil.listToString(Collections.singletonList(url)));
        JHRequestResultBean saved = JSON.parseObject(CircleServerRule.call(cb -> http().circlePost(cb, post, 2)).data, JHRequestResultBean.class);
        assertTrue(saved.isSuccess());

        HashMap<String, String> feed = page(1, 6);
        feed.put("userId", "1");
        feed.put("circleId", "3");
        JHCirclePostListBean list = JSON.parseObject(CircleServerRule.call(cb -> http().requestCirclePost(cb, feed, 3)).data, JHCirclePostListBean.class);
        assertEquals(1, list.getData().getPageRecords().size());
        assertEquals("The old gate at dusk", list.getData().getPageRecords().get(0).getContent());
        assertEquals(Collections.singletonList(url), list.getData().getPageRecords().get(0).getImgList());

        post.put("content", "");
        JHRequestResultBean empty = JSON.parseObject(CircleServerRule.call(cb -> http().circlePost(cb, post, 2)).data, JHRequestResultBean.class);
        assertFalse(empty.isSuccess());
    }

    @Test
    public void listsMyPosts() throws Exception {
        rule.signIn("1", "Reader Wang");
        JSONObject post = new JSONObject();
        post.put("hotId", "2");
        post.put("hotTitle", "Best noodles in town");
        post.put("title", "");
        post.put("content", "Hand-pulled noodles on Elm Street");
        post.put("createId", "1");
        post.put("groupId", "");
        assertTrue(JSON.parseObject(CircleServerRule.call(cb -> http().hotPost(cb, post, 2)).data, JHRequestResultBean.class).isSuccess());

        HashMap<String, String> mine = page(1, 6);
        mine.put("nowId", "1");
        mine.put("groupId", "");
        JHCommunityMainMyBean my = JSON.parseObject(CircleServerRule.call(cb -> http().requestMyPost(cb, mine, 2)).data, JHCommunityMainMyBean.class);
        List<String> contents = new ArrayList<>();
        for (JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean p : my.getData().getPageResult().getPageRecords()) {
            assertEquals("1", p.getCreateId());
            contents.add(p.getContent());
        }
        assertEquals(java.util.Arrays.asList("Hand-pulled noodles on Elm Street", "The flower market moved to the square"), contents);
    }

    @Test
    public void opensALinkInTheWebPage() {
        String link = rule.root + "/page/postlink.html";
        JHJumpUtils.jumpToUrl(rule.context, link);
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHWebActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<JHWebActivity> controller = Robolectric.buildActivity(JHWebActivity.class, intent).setup();
        JHWebActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        ((Button) page.findViewById(R.id.btn_back)).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void filesATipOffWithAPictureAndSeesItWaitingForReview() throws Exception {
        rule.signIn("2", "Chen");
        HashMap<String, String> tenant = new HashMap<>();
        tenant.put("TenantID", "appfactory");
        JHBurstColumnBean types = JSON.parseObject(CircleServerRule.call(cb -> http().getBurstType(cb, tenant, 3)).data, JHBurstColumnBean.class);
        JHBurstColumnBean.DataBean.CatalogBean traffic = types.getData().getCatalog().get(0);
        assertEquals("Traffic", traffic.getName());

        File picture = File.createTempFile("pothole", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        JHUpLoadImgBean upload = JSON.parseObject(CircleServerRule.call(cb -> http().upLoadImg(cb, picture.getPath(), 1)).data, JHUpLoadImgBean.class);
        JHBurstSubmitBean resource = new JHBurstSubmitBean();
        resource.setName(upload.getData().get(0).getFilename());
        resource.setPath(upload.getData().get(0).getUrl());
        resource.setType("1");

        JHBurstSubmitResBean tip = new JHBurstSubmitResBean();
        tip.setTenantID("appfactory");
        tip.setTitle("Pothole outside the school gate");
        tip.setCatalogId(traffic.getId());
        tip.setPhone("13800000002");
        tip.setAddress("School Road");
        tip.setRealName("Chen");
        tip.setUid("2");
        tip.setToken("");
        tip.setNickName("Chen");
        tip.setUserName("chen");
        tip.setLogo("");
        tip.setResourceList(JSON.toJSONString(Collections.singletonList(resource)));
        HashMap<String, String> mine = new HashMap<>();
        mine.put("tenantId", "appfactory");
        mine.put("tipUserId", "2");
        mine.put("pageNum", "1");
        mine.put("pageSize", "10");
        int before = JSON.parseObject(CircleServerRule.call(cb -> http().getMyBurst(cb, mine, 1)).data, JHMyBurstBean.class).getData().getTotal();
        JHPostResultBean result = JSON.parseObject(CircleServerRule.call(cb -> http().submitBurst(cb, tip, 4)).data, JHPostResultBean.class);
        assertEquals(200, result.getState());

        JHMyBurstBean my = JSON.parseObject(CircleServerRule.call(cb -> http().getMyBurst(cb, mine, 1)).data, JHMyBurstBean.class);
        assertEquals(before + 1, my.getData().getTotal());
        assertEquals("Pothole outside th", my.getData().getRows().get(0).getTitle().substring(0, 18));
        assertEquals("1", my.getData().getRows().get(0).getStatusTmp());
        assertEquals(upload.getData().get(0).getUrl(), my.getData().getRows().get(0).getLogo());
    }
}
