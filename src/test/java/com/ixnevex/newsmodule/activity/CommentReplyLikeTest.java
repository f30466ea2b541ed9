package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

/**
 * On an article, a signed-in reader comments through the comment box (an empty one is refused
 * and nothing is sent), replies to a comment, and likes a comment in the article's comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentReplyLikeTest {
    AppServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
        app = RuntimeEnvironment.getApplication();
        UserInfo.saveUserInfo(new org.json.JSONObject().put("userid", "1").put("token", "t1")
                .put("nickname", "Reader Wang").put("avatar", server.baseUrl() + "files/avatar1.png"), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    List<JSONObject> commentsOn(String topic, String content) {
        return server.store().where("comments", c -> topic.equals(c.getString("topicid")) && content.equals(c.getString("content")));
    }

    @Test
    public void commentReplyAndLikeReachTheBackEnd() throws Exception {
        ArticleItem article = new ArticleItem();
        article.setId(101);
        article.setType(1);
        Intent intent = new Intent(app, ImageTextDetailActivity.class);
        intent.putExtra("data", article);
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> ((TextView) root.findViewById(R.id.mNewsTitle)).length() > 0));
        int before = server.store().all("comments").size();

        page.findViewById(R.id.tv_letme_say).performClick();
        CommentPopupWindow box = page.commentDialogFram;
        assertTrue(box.isShowing());
        box.commentInputText.setText("");
        box.writeComment.performClick();
        DetailTestSupport.await(() -> false);
        assertEquals(app.getString(R.string.comment_cantnull), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().all("comments").size());

        box.commentInputText.setText("Lovely walk by the river");
        box.writeComment.performClick();
        assertTrue(DetailTestSupport.await(() -> !commentsOn("101", "Lovely walk by the river").isEmpty()));
        assertEquals("1", commentsOn("101", "Lovely walk by the river").get(0).getString("uid"));

        NewsCommentItem chen = new NewsCommentItem();
        chen.setCommentid(2);
        chen.setUid("2");
        chen.setNickname("Chen");
        box.isReply = true;
        box.setReplyData(chen);
        box.show(page.findViewById(R.id.tv_letme_say));
        box.commentInputText.setText("Yes, until ten");
        box.writeComment.performClick();
        assertTrue(DetailTestSupport.await(() -> !commentsOn("101", "Yes, until ten").isEmpty()));
        assertEquals("2", commentsOn("101", "Yes, until ten").get(0).getString("followid"));

        // the comment list of the article: the newest comment (the reader's own) liked
        Intent list = new Intent(app, CommentActivity.class);
        list.putExtra("data", article);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, list).setup().get();
        ListView listView = comments.findViewById(R.id.mCommentListView);
        assertTrue(DetailTestSupport.await(() -> listView.getAdapter() != null
                && ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getCount() > 0));
        View newest = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getView(0, null, listView);
        assertEquals("Lovely walk by the river", ((TextView) newest.findViewById(R.id.commentContent)).getText().toString());
        newest.findViewById(R.id.likeAction).performClick();
        String likedId = commentsOn("101", "Lovely walk by the river").get(0).getString("commentid");
        assertTrue(DetailTestSupport.await(() -> !server.store().where("likes",
                l -> "comment".equals(l.getString("kind")) && likedId.equals(l.getString("target")) && "1".equals(l.getString("user"))).isEmpty()));
    }
}
