package com.veldetro.project.gxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.beans.MatrixBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Following an account of the matrix: it joins the user's list, once, and leaves it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatrixFollowTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    /**
     * The answer under this order must be a JSON string with a pageRecords array; an order that
     * only reached errorBack has no entry in data.
     */
    static List<MatrixBean> records(RecordingCallBack cb, int order) {
        return JSONObject.parseObject((String) cb.data.get(order)).getJSONArray("pageRecords").toJavaList(MatrixBean.class);
    }

    @Test
    public void aFollowedAccountIsListedOnceUntilUnfollowed() throws Exception {
        rule.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HttpCent cent = HttpCent.getInstance(host);
        RecordingCallBack cb = new RecordingCallBack();
        // Each request gets its own order code: answered() would already hold for a reused one,
        // and the new answer would replace the old one.
        cent.getToken(cb, 1);
        GxServerRule.await(() -> cb.answered(1));
        // The module reads its spider token from these preferences (MyUtils.getToken); nothing in
        // the build stores it yet, so the test keeps the token the server issued.
        host.getSharedPreferences("gx_token", Context.MODE_PRIVATE).edit().putString("token", (String) cb.data.get(1)).commit();

        cent.attention("31", cb, 2);
        GxServerRule.await(() -> cb.answered(2));
        assertTrue(cb.data.containsKey(2));
        cent.myAttention(1, cb, 3);
        GxServerRule.await(() -> cb.answered(3));
        assertEquals("City Daily", records(cb, 3).get(0).getUserNickName());
        cent.findPage(cb, 4);
        GxServerRule.await(() -> cb.answered(4));
        // the matrix's own list (asked without a token) holds every account
        assertEquals("31", records(cb, 4).get(0).getUserId());

        // A second follow of the same account is refused and lands in errorBack, which is what
        // keeps it listed once.
        cent.attention("31", cb, 5);
        GxServerRule.await(() -> cb.answered(5));
        assertTrue(cb.errors.containsKey(5));

        cent.unAttention("31", cb, 6);
        GxServerRule.await(() -> cb.answered(6));
        cent.myAttention(1, cb, 7);
        GxServerRule.await(() -> cb.answered(7));
        // After the unfollow the user's list is empty again, and the unfollow itself raised no
        // error.
        assertTrue(records(cb, 7).isEmpty());
        assertFalse(cb.errors.containsKey(6));
    }
}
