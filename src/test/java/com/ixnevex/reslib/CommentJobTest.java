package com.ixnevex.reslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * A comment submitted through DataInvokeUtil is listed under its article, against the stand-in
 * back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentJobTest {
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
     * Records either the reply or the failure; otherData is ignored.
     */
    static class Result implements LoadNetworkBack<BaseMessageReciver> {
        BaseMessageReciver reply;
        Object failure;

        @Override
        public void Suceess(BaseMessageReciver model) {
            reply = model;
        }

        @Override
        public void Failure(Object obj) {
            failure = obj;
        }

        @Override
        public void otherData(String data) {
        }
    }

    /**
     * Polls until either is set, up to 500 rounds of 10 ms (about 5 s). Returns null on a failure
     * or timeout, so a caller reading state then throws.
     */
    static BaseMessageReciver await(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && result.reply == null && result.failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.reply;
    }

    @Test
    public void submittedCommentIsListedUnderItsArticle() throws Exception {
        Result submit = new Result();
        // The content and nickname given here are the values checked on the listing below.
        DataInvokeUtil.submitComment(1, "", "Reader Wang", "101", "0", "Lovely park", 0, null, null, "",
                "{}", submit, new BaseMessageReciver());
        assertTrue(await(submit).state);

        Result list = new Result();
        // Page 1 of the comments under article 101.
        DataInvokeUtil.getCommentList(1, "101", 1, null, list, new BaseMessageReciver());
        // orginData is the raw reply. The new comment is expected at index 0, so it must come
        // first in the listing.
        JSONArray comments = await(list).orginData.getJSONArray("data");
        assertEquals("Lovely park", comments.getJSONObject(0).getString("content"));
        assertEquals("Reader Wang", comments.getJSONObject(0).getString("nickname"));
    }
}
