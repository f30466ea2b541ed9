package com.lanmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.pelrelia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** Following and unfollowing a self-media account, and the list of my subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FollowSelfMediaTest {
    AppServer server;
    final LanmeLorDetailController controller = new LanmeLorDetailController();

    @Before
    public void setUp() throws Exception {
        // ServerURL is set after initVariable, so every request goes to the server started for
        // this test.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // User 1 gets token tok1, which the calls below pass as the user credential.
        server.store().update("users", "userid", "1", u -> u.put("token", "tok1"));
    }

    @After
    public void tearDown() {
        controller.destory();
        server.stop();
    }

    /**
     * Successes and errors land in one list, so await ends on whichever arrives first. The
     * assertion then tells them apart by value.
     */
    ILanmeLorAttention into(final List<Object> got) {
        return new ILanmeLorAttention() {
            @Override
            public void updateAttention(boolean attention) {
                got.add(attention);
            }

            @Override
            public void updateAttentionError(String message) {
                got.add(message);
            }

            @Override
            public void updateAttentionError() {
                got.add("error");
            }
        };
    }

    /**
     * Fetches page 1, 20 per page, of followed accounts. Any other callback adds a string, which
     * makes the cast below fail.
     */
    List<PublicNumber> mine() throws InterruptedException {
        final List<Object> got = new ArrayList<>();
        controller.getMyAttentionPublicNumberList("tok1", 1, 20, new IGetSpecialNumberTypeCallback<PublicNumberList>() {
            @Override
            public void onRefreshSuccess(PublicNumberList data, Object tag) {
                got.add(data);
            }

            @Override
            public void onRefreshFailed(Object tag) {
                got.add("failed");
            }

            @Override
            public void onLoadMoreSuccess(PublicNumberList data, Object tag) {
                got.add("load more");
            }

            @Override
            public void onLoadMoreFailed(Object tag) {
                got.add("load more failed");
            }
        });
        // Waits on the main looper for up to 10 seconds.
        ReportAccountTest.await(got);
        return ((PublicNumberList) got.get(0)).getData().getMeta();
    }

    @Test
    public void followListAndUnfollow() throws Exception {
        List<Object> got = new ArrayList<>();
        // Following reports true through updateAttention.
        controller.attention("tok1", "31", into(got));
        ReportAccountTest.await(got);
        assertEquals(true, got.get(0));

        List<PublicNumber> mine = mine();
        assertEquals(1, mine.size());
        assertEquals("31", mine.get(0).getUserId());
        assertEquals("City Daily", mine.get(0).getUserName());

        // the followed account's posts make up the attention list
        final List<Object> posts = new ArrayList<>();
        UserInfo user = new UserInfo();
        user.setCmsAccessToken("tok1");
        // The list controller is built on the detail controller. Its request takes the CMS token
        // from the UserInfo passed in, so that token must be set.
        new LanmeLorAttentionListController(controller).getLanmeLorAttentionList("1", 1, 20, user,
                new LanmeLorAttentionListController.GetLanmeLorAttentionListListener<LanmeLorAttentionListResult>() {
                    @Override
                    public void getLanmeLorAttentionListResult(LanmeLorAttentionListResult result) {
                        posts.add(result);
                    }

                    @Override
                    public void getLanmeLorAttentionListError(String errorMsg) {
                        posts.add(errorMsg);
                    }
                });
        ReportAccountTest.await(posts);
        List<LanmeLorListItem> feed = ((LanmeLorAttentionListResult) posts.get(0)).getData().getMeta();
        // All three posts belong to account 31, which was followed just above.
        assertEquals(3, feed.size());
        assertEquals("City Daily", feed.get(0).getUserNickName());
        assertEquals("Micro-live: the lantern festival", feed.get(0).getDynamicContent());

        // The list is reused, so it is cleared to make got.get(0) the unfollow result.
        got.clear();
        controller.unAttention("tok1", "31", into(got));
        ReportAccountTest.await(got);
        assertEquals(false, got.get(0));
        // mine() makes a fresh request, so this confirms the server dropped the follow.
        assertTrue(mine().isEmpty());
    }

    @Test
    public void followWithoutSignInReportsTheServersReason() throws Exception {
        List<Object> got = new ArrayList<>();
        // With an empty token, the server's message reaches updateAttentionError(String)
        // unchanged.
        controller.attention("", "31", into(got));
        ReportAccountTest.await(got);
        assertEquals("Please sign in first", got.get(0));
    }
}
