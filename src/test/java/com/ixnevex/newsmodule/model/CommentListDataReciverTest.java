package com.ixnevex.newsmodule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import appserver.AppServer;

/**
 * Comments: a comment posted on an article comes back in the article's comment list as the app
 * reads it (CommentListDataReciver), newest first with its author; a failed answer gives no list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentListDataReciverTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * With a form, the body is sent URL-encoded. Answers of 400 and up are read from the error
     * stream, so a failed answer's JSON is still returned for parsing.
     */
    String call(String method, String path, String form) throws Exception {
        // The path has no leading slash, so baseUrl() has to end with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        String text = "Good news for walkers";
        // The content is URL-encoded so its spaces survive the form. The POST's answer is ignored;
        // the list read below is what is checked.
        call("POST", "api/comment", "id=101&userid=1&content=" + URLEncoder.encode(text, "UTF-8"));

        CommentListDataReciver list = new CommentListDataReciver();
        list.readFromJson(new JSONObject(call("GET", "api/comment/101?page=1", null)));
        assertTrue(list.state);
        // At least one, not exactly one, since the article may already carry comments.
        assertTrue(list.total >= 1);
        // Index 0 is the comment just posted because the list is newest first.
        NewsCommentItem first = list.commentList.get(0);
        assertEquals(text, first.getContent());
        assertEquals("Reader Wang", first.getNickname());
        assertTrue(first.getCommentid() > 0);
    }

    @Test
    public void failedAnswerGivesNoList() throws Exception {
        CommentListDataReciver list = new CommentListDataReciver();
        // Article 999999 does not exist. The POST's own failed answer is parsed as a list and must
        // leave commentList null rather than empty.
        list.readFromJson(new JSONObject(call("POST", "api/comment", "id=999999&userid=1&content=x")));
        assertFalse(list.state);
        assertEquals(null, list.commentList);
    }
}
