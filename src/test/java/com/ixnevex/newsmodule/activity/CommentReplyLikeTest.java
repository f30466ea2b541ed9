package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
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
 * and nothing is sent), replies to a comment, and likes a comment in the article's comment list;
 * a comment with replies opens its reply list.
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
        // Signs in user 1; the comments and likes below are checked against this userid.
        UserInfo.saveUserInfo(new org.json.JSONObject().put("userid", "1").put("token", "t1")
                .put("nickname", "Reader Wang").put("avatar", server.baseUrl() + "files/avatar1.png"), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    List<JSONObject> commentsOn(String topic, String content) {
        // Finds stored comments by article id and exact text; the store keeps ids as strings.
        return server.store().where("comments", c -> topic.equals(c.getString("topicid")) && content.equals(c.getString("content")));
    }

    static ArticleItem article101() {
        ArticleItem article = new ArticleItem();
        article.setId(101);
        article.setType(1);
        return article;
    }

    /** The article's comment list page, once its first rows are in. */
    CommentActivity commentList(ArticleItem article) throws InterruptedException {
        Intent list = new Intent(app, CommentActivity.class);
        list.putExtra("data", article);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, list).setup().get();
        ListView listView = comments.findViewById(R.id.mCommentListView);
        // The list has a header view, so rows are counted on the wrapped adapter.
        assertTrue(DetailTestSupport.await(() -> listView.getAdapter() != null
                && ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getCount() > 0));
        return comments;
    }

    /** Row i of a list, as its adapter makes it. */
    static View row(ListView list, int i) {
        // Index 0 is the first data row, not the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    @Test
    public void commentReplyAndLikeReachTheBackEnd() throws Exception {
        ArticleItem article = article101();
        Intent intent = new Intent(app, ImageTextDetailActivity.class);
        intent.putExtra("data", article);
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The title filling in shows that the article's detail reply has arrived.
        assertTrue(DetailTestSupport.await(() -> ((TextView) root.findViewById(R.id.mNewsTitle)).length() > 0));
        int before = server.store().all("comments").size();

        page.findViewById(R.id.tv_letme_say).performClick();
        CommentPopupWindow box = page.commentDialogFram;
        assertTrue(box.isShowing());
        box.commentInputText.setText("");
        box.writeComment.performClick();
        // A condition that never holds runs the looper for the full 20 s, so any request the empty
        // comment could have sent has had time to land before the count is compared.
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
        // In reply mode the sent comment carries the target's comment id, 2, as followid.
        box.isReply = true;
        box.setReplyData(chen);
        box.show(page.findViewById(R.id.tv_letme_say));
        box.commentInputText.setText("Yes, until ten");
        box.writeComment.performClick();
        assertTrue(DetailTestSupport.await(() -> !commentsOn("101", "Yes, until ten").isEmpty()));
        assertEquals("2", commentsOn("101", "Yes, until ten").get(0).getString("followid"));

        // the comment list of the article: the newest comment (the reader's own) liked
        View newest = row(commentList(article).findViewById(R.id.mCommentListView), 0);
        assertEquals("Lovely walk by the river", ((TextView) newest.findViewById(R.id.commentContent)).getText().toString());
        newest.findViewById(R.id.likeAction).performClick();
        // The like is stored against the id the server gave the comment, so that id is read back
        // from the store.
        String likedId = commentsOn("101", "Lovely walk by the river").get(0).getString("commentid");
        assertTrue(DetailTestSupport.await(() -> !server.store().where("likes",
                l -> "comment".equals(l.getString("kind")) && likedId.equals(l.getString("target")) && "1".equals(l.getString("user"))).isEmpty()));
    }

    /** A comment with replies shows its latest reply and "All replies (1)"; tapping that opens the comment's reply list. */
    @Test
    public void tappedCommentOpensItsReplyList() throws Exception {
        CommentActivity comments = commentList(article101());
        // Row 0 is the back end's seeded comment that already has one reply.
        View chen = row(comments.findViewById(R.id.mCommentListView), 0);
        assertEquals("Is the cycle lane open at night?", ((TextView) chen.findViewById(R.id.commentContent)).getText().toString());
        assertEquals(View.VISIBLE, chen.findViewById(R.id.container_recoment).getVisibility());
        TextView allReplies = chen.findViewById(R.id.tx_showAll_recoment);
        assertEquals("All replies (1)", allReplies.getText().toString());
        // the reply row under it names who replied and when
        ListView latest = chen.findViewById(R.id.list_recoment);
        View reply = latest.getAdapter().getView(0, null, latest);
        assertTrue(((TextView) reply.findViewById(R.id.commentUser)).getText().toString().startsWith("Reader Wang"));
        // Reply times are shown to the minute, as yyyy-MM-dd HH:mm.
        assertTrue(((TextView) reply.findViewById(R.id.commentTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        // a tap (the row opens the list on the finger coming up)
        allReplies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        allReplies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent opened = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), opened.getComponent().getClassName());
        CommentReplyListActivity replies = Robolectric.buildActivity(CommentReplyListActivity.class, opened).setup().get();
        ListView replyList = replies.findViewById(R.id.list_container);
        assertTrue(DetailTestSupport.await(() -> ((HeaderViewListAdapter) replyList.getAdapter()).getWrappedAdapter().getCount() > 0));
        View answer = row(replyList, 0);
        TextView answerText = answer.findViewById(R.id.commentContent);
        assertEquals("Yes, it has lights all the way.", answerText.getText().toString());
        // the reply shows its name above its text
        answer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        answer.layout(0, 0, 1080, answer.getMeasuredHeight());
        // The text's top at or below the user name's bottom means the name sits above the text,
        // not beside it.
        assertTrue(answerText.getHeight() > 0 && answerText.getTop() >= answer.findViewById(R.id.commentUser).getBottom());
    }
}
