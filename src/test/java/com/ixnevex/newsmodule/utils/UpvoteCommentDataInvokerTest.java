package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.CommentupListDataReciver;
import com.ixnevex.newsmodule.model.NewsCommentupvoteItem;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/**
 * Likes: a comment liked through the app's invoker is counted in the article's comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpvoteCommentDataInvokerTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 rounds of 25 ms (about 5 s); returns null on timeout.
     */
    private static Object await(AtomicReference<Object> result) throws Exception {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    /**
     * A success stores the reply and a fault stores text starting "fault ", so an assertion
     * message shows the failure.
     */
    private static <T> DataInvokeCallBack<T> into(final AtomicReference<Object> result) {
        return new DataInvokeCallBack<T>() {
            @Override
            public void success(T r) {
                result.set(r);
            }

            @Override
            public void fault(Object error) {
                result.set("fault " + error);
            }
        };
    }

    @Test
    public void likedCommentIsCounted() throws Exception {
        AtomicReference<Object> liked = new AtomicReference<>();
        // This call on the upvote invoker records the like. The lookup below shows the liked
        // comment is id 2 under article 101.
        new UpvoteCommentDataInvoker(UpvoteCommentDataInvokerTest.<BaseMessageReciver>into(liked))
                .getCommentList("101", "2", "1");
        Object answer = await(liked);
        // The cast runs only after instanceof has passed, since && stops at the first false.
        assertTrue(String.valueOf(answer), answer instanceof CommentupListDataReciver && ((BaseMessageReciver) answer).state);
        NewsCommentupvoteItem vote = ((CommentupListDataReciver) answer).commentList.get(0);
        // After this single like, supports reads 1 and is_support reads 1 for this user.
        assertEquals(1, vote.getSupports());
        assertEquals(1, vote.getIs_support());

        AtomicReference<Object> listed = new AtomicReference<>();
        // The list is read through a separate invoker, so the count must have been kept by the
        // back end, not only echoed in the like reply.
        new CommentListDataInvoker(UpvoteCommentDataInvokerTest.<CommentListDataReciver>into(listed))
                .getCommentList("101", 1, null);
        Object list = await(listed);
        assertTrue(String.valueOf(list), list instanceof CommentListDataReciver);
        // Stays null if comment 2 is not listed; the last assertion then throws
        // NullPointerException instead of failing an assertion.
        NewsCommentItem comment = null;
        for (NewsCommentItem c : ((CommentListDataReciver) list).commentList) {
            if (c.getCommentid() == 2) comment = c;
        }
        assertEquals(1, comment.getSupports());
    }
}
