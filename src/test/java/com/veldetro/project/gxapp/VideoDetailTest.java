package com.veldetro.project.gxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.view.activity.VideoActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video detail screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    @Test
    public void videoDetailOpens_andPlaysItsVideo() throws Exception {
        // The detail page renders the article body beside the player; the stored video has none yet.
        rule.server.store().update("articles", "id", "105", a -> a.put("content", "<p>Two years in four minutes.</p>"));
        // Article 105 is the one with a video.
        Intent intent = new Intent(rule.app, VideoActivity.class).putExtra("", 105);
        VideoActivity detail = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_d_title);
        JCVideoPlayerStandard player = detail.findViewById(R.id.videoplayer);
        // The details load asynchronously; asserting before the URL is set would see null.
        GxServerRule.await(() -> player.url != null);

        assertEquals("Video: how the new park was built", title.getText().toString());
        // The stored relative media path must be resolved against the server's base URL.
        assertEquals(rule.server.baseUrl() + "media/park.mp4", player.url);
        // Clicking the thumbnail is what starts playback.
        player.thumbImageView.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void commentOnAnArticleWithoutVideo_isSentAndTheFieldCleared() throws Exception {
        // Signs in before the page opens, so the comment is sent as a logged-in user.
        rule.signIn();
        Intent intent = new Intent(rule.app, VideoActivity.class).putExtra("", 101);
        VideoActivity detail = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_d_title);
        // Waits for the title so the page has loaded before anything is typed.
        GxServerRule.await(() -> title.getText().length() > 0);
        assertEquals("City opens new riverside park", title.getText().toString());

        EditText field = detail.findViewById(R.id.edt_comment);
        field.setText("Lovely park");
        // Only a key-down of Enter is dispatched, and that alone must send the comment.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        GxServerRule.await(() -> field.getText().length() == 0);

        assertEquals("", field.getText().toString());
        // Exactly one stored comment, so sending twice on one Enter fails the test.
        assertEquals(1, rule.server.store().where("comments", c -> "Lovely park".equals(c.getString("content"))).size());
    }
}
