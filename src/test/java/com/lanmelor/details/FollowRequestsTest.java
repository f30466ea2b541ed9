package com.lanmelor.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.FollowDataReceiver;
import com.ixnevex.model.news.FollowItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.GetInterestInvoker;
import com.ixnevex.newsmodule.utils.InterestInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * Following a self-media account from its page first gets the spider token for the signed-in
 * user (token, user id), then follows with it; the interest tags chosen after sign-in are kept
 * for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowRequestsTest {
    Application app;
    AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set up before ServerURL is changed, and ServerURL must point at the local server before
        // the configuration request below.
        DataInvokeUtil.initVariable(app);
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // blockingFirst waits for the configuration, so the server config is in place before any
        // page opens.
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst()
                .body().optJSONObject("data"), false, app);
        DataCollectRequest.initDataCollect(app, "1", "1.0", app.getString(R.string.app_name), app.getString(R.string.tenantid), "");
        // The server and the saved user share token tok1, so the spider token request is accepted.
        server.store().update("users", "userid", "1", u -> u.put("token", "tok1"));
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "tok1"), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followFromTheAuthorsPage() throws Exception {
        Intent intent = new Intent(app, MediaAuthorDetailActivity.class).putExtra("author_id", "31");
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        android.view.View follow = page.findViewById(R.id.media_author_attention_main);
        // The button's tag holds the follow state; it reads FALSE and is enabled once the author
        // has loaded.
        assertTrue(DetailTestSupport.await(() -> Boolean.FALSE.equals(follow.getTag()) && follow.isEnabled()));
        follow.performClick();
        // The tag turns TRUE only after the follow request succeeds.
        assertTrue(DetailTestSupport.await(() -> Boolean.TRUE.equals(follow.getTag())));
        // Exactly one follow row for user 1 and author 31, so a single tap does not follow twice.
        assertEquals(1, server.store().where("attentions", f -> "1".equals(f.getString("userid")) && "31".equals(f.getString("author"))).size());
        // the spider token the sign-in got is kept for the next requests
        assertEquals("tok1", UserInfo.getUserInfo(app).getCmsAccessToken());
    }

    /**
     * The tags FollowActivity lists and what its finish sends (the user, the chosen tag names);
     * the screen itself can't open until its layout holds the grid (FOLLOWUPS).
     */
    @Test
    public void aFollowWhoseTokenIsRefusedEndsWithTheButtonBack() throws Exception {
        // the sign-in has since been renewed on another device, so the spider token is refused
        server.store().update("users", "userid", "1", u -> u.put("token", "tok2"));
        Intent intent = new Intent(app, MediaAuthorDetailActivity.class).putExtra("author_id", "31");
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        android.view.View follow = page.findViewById(R.id.media_author_attention_main);
        assertTrue(DetailTestSupport.await(() -> Boolean.FALSE.equals(follow.getTag()) && follow.isEnabled()));
        follow.performClick();
        // Waits until the button is enabled again and the dialog is closed; the refused follow
        // must leave the state unfollowed.
        assertTrue(DetailTestSupport.await(() -> follow.isEnabled() && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(Boolean.FALSE, follow.getTag());
    }

    @Test
    public void chosenInterestTagsAreKeptForTheUser() throws Exception {
        // The callback fills this list while await polls it, so a concurrent list is used.
        List<FollowItem> listed = new CopyOnWriteArrayList<>();
        new GetInterestInvoker(new DataInvokeCallBack<FollowDataReceiver>() {
            @Override
            public void success(FollowDataReceiver data) {
                listed.addAll(data.items);
            }

            @Override
            public void fault(Object data) {
            }
        }).getInterestTagList(1, 20);
        assertTrue(DetailTestSupport.await(() -> listed.size() == 5));
        assertEquals("Sport", listed.get(1).getTagName());
        // The chosen tag names go as one comma-joined string for the saved user's id.
        new InterestInvoker(null).addInsterestTag(UserInfo.getUserInfo(app).getUserid(),
                listed.get(1).getTagName() + "," + listed.get(2).getTagName());
        assertTrue(DetailTestSupport.await(() -> server.store().where("user_tags", t -> "1".equals(t.getString("userid"))).size() == 2));
        // The server stores tags by id: the names at listed indexes 1 and 2 become tags 2 and 3.
        assertEquals(2, server.store().where("user_tags", t -> "1".equals(t.getString("userid"))
                && ("2".equals(t.getString("tag")) || "3".equals(t.getString("tag")))).size());
    }
}
