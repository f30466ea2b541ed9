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
    public void opensALinkInTheWebPage() {
        String link = rule.root + "/page/postlink.html";
        JHJumpUtils.jumpToUrl(rule.context, link);
        // The link is started from the application context, so the application's shadow holds the
        // intent, not an activity's.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHWebActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<JHWebActivity> controller = Robolectric.buildActivity(JHWebActivity.class, intent).setup();
        JHWebActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        ((Button) page.findViewById(R.id.btn_back)).performClick();
        // The back button finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void filesATipOffWithAPictureAndSeesItWaitingForReview() throws Exception {
        // The tip is filed as user "2". Both the tip and the getMyBurst query below carry the same
        // uid.
        rule.signIn("2", "Chen");
        HashMap<String, String> tenant = new HashMap<>();
        tenant.put("TenantID", "appfactory");
        // call passes the request a callback and yields the response body in .data, which fastjson
        // parses here.
        JHBurstColumnBean types = JSON.parseObject(CircleServerRule.call(cb -> http().getBurstType(cb, tenant, 3)).data, JHBurstColumnBean.class);
        // The first catalog is expected to be "Traffic". The tip is filed under its id.
        JHBurstColumnBean.DataBean.CatalogBean traffic = types.getData().getCatalog().get(0);
        assertEquals("Traffic", traffic.getName());

        File picture = File.createTempFile("pothole", ".png");
        // Any bytes will do: only the returned filename and url are used below.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        JHUpLoadImgBean upload = JSON.parseObject(CircleServerRule.call(cb -> http().upLoadImg(cb, picture.getPath(), 1)).data, JHUpLoadImgBean.class);
        JHBurstSubmitBean resource = new JHBurstSubmitBean();
        // The resource takes the first uploaded file's name and url, with type "1".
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
        // The resource list is sent as a JSON string, not as a nested array.
        tip.setResourceList(JSON.toJSONString(Collections.singletonList(resource)));
        HashMap<String, String> mine = new HashMap<>();
        mine.put("tenantId", "appfactory");
        mine.put("tipUserId", "2");
        mine.put("pageNum", "1");
        mine.put("pageSize", "10");
        // The count is taken before submitting, so tips already stored for user "2" don't affect
        // the check.
        int before = JSON.parseObject(CircleServerRule.call(cb -> http().getMyBurst(cb, mine, 1)).data, JHMyBurstBean.class).getData().getTotal();
        JHPostResultBean result = JSON.parseObject(CircleServerRule.call(cb -> http().submitBurst(cb, tip, 4)).data, JHPostResultBean.class);
        assertEquals(200, result.getState());

        JHMyBurstBean my = JSON.parseObject(CircleServerRule.call(cb -> http().getMyBurst(cb, mine, 1)).data, JHMyBurstBean.class);
        assertEquals(before + 1, my.getData().getTotal());
        // Row 0 is expected to be the new tip. Only the first 18 characters of its title are
        // compared.
        assertEquals("Pothole outside th", my.getData().getRows().get(0).getTitle().substring(0, 18));
        // A status of "1" is what this test reads as waiting for review.
        assertEquals("1", my.getData().getRows().get(0).getStatusTmp());
        // The row's logo is the uploaded picture's url.
        assertEquals(upload.getData().get(0).getUrl(), my.getData().getRows().get(0).getLogo());
    }
}
