package com.ixnevex.newsmodule.addnewslike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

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
 * Liking an article with its like button: the like is sent for the signed-in user, and the like
 * status read back afterwards marks the button as liked (so a second tap would take it back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LikeJobTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // All requests must reach this test's server, so ServerURL is set to its base URL.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times, 20 ms apart (about 6 s), running main-looper work each round so
     * callbacks posted from a reply get to run. It never fails by itself; the asserts after it
     * catch a timeout.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void likedArticleShowsAsLiked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in user (id 1, token t1) is stored before the click, because the like is sent
        // for that user.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", app);
        final AtomicReference<Object> reply = new AtomicReference<>();
        NewsLikePresenter presenter = new NewsLikePresenter(app, new ILikesNumUpdate() {
            @Override
            public void updateLikesNum(int type) {
            }

            @Override
            public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver result) {
                reply.set(result);
            }

            @Override
            public void updateLikesFault(Object result) {
                // A fault is kept as text so the assert message below shows it.
                reply.set("fault " + result);
            }
        });
        ArticleItem article = new ArticleItem();
        article.setId(102);
        article.setTitle("Winter bus timetable starts Monday");
        View likeButton = new View(app);
        // Wires likeButton to the presenter's addLikeDataInvoke for article 102.
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, likeButton, new TextView(app), article, app);

        likeButton.performClick();
        idleUntil(() -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof AddLikeDataInvoke.AddLikeDataReciver);
        assertTrue(((AddLikeDataInvoke.AddLikeDataReciver) reply.get()).state);
        assertTrue("the like counts", ((AddLikeDataInvoke.AddLikeDataReciver) reply.get()).supportCount > 0);

        // The separate status request is what marks the button. A selected button and
        // getIsSupport() of 1 mean a second tap would take the like back.
        LikeRefreshUtils.getLikeStatus(app, 102L, presenter, 1, likeButton);
        idleUntil(likeButton::isSelected);
        assertTrue(likeButton.isSelected());
        assertEquals(1, presenter.getIsSupport());
    }
}
