package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.WebViewInsertHandle;
import com.ixnevex.newsmodule.view.WebInsertAudioView;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Function;

import appserver.AppServer;

/**
 * An image-text article opens with its title and source from the back end, a video in its body as
 * a poster that plays in place, an audio one as the app's audio bar; a paid one that nobody bought shows the pay layer with its price
 * instead of opening up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTextDetailActivityTest {
    /**
     * One back end per test. Store updates made in a test are gone once it is stopped in tearDown.
     */
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only id and type 1 are set, so everything shown must come from the back end. setup drives
     * the activity through its full start.
     */
    static ImageTextDetailActivity open(long id) {
        ArticleItem article = new ArticleItem();
        article.setId(id);
        article.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class);
        intent.putExtra("data", article);
        return Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void articleOpensWithItsTitleAndSource() throws Exception {
        ImageTextDetailActivity page = open(101);
        View root = page.getWindow().getDecorView();
        // The title fills in asynchronously, so it is awaited before any field is read.
        assertTrue(DetailTestSupport.await(() -> text(root, R.id.mNewsTitle).length() > 0));
        assertEquals("City opens new riverside park", text(root, R.id.mNewsTitle));
        assertEquals("City Daily", text(root, R.id.mNewsSource));
        assertEquals(View.GONE, root.findViewById(R.id.pay_see_more_layout).getVisibility());
        // with its body loaded no white layer of the article's own covers it (only the page's state view closes)
        WebView body = page.findViewById(R.id.mNewsContentView);
        assertTrue(DetailTestSupport.await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // Searching inside detailContentContainer finds that container's own mLoadingView rather
        // than the page's.
        assertFalse(page.findViewById(R.id.detailContentContainer).findViewById(R.id.mLoadingView).isShown());
    }

    @Test
    public void likeAndCollectButtonsDrawTheirPictures() throws Exception {
        // Set before open so the first load carries it. The signed-in user is saved before open
        // too.
        server.store().update("articles", "id", "101", a -> a.put("tagsflag", 1));
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", RuntimeEnvironment.getApplication());
        ImageTextDetailActivity page = open(101);
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> text(root, R.id.mNewsTitle).length() > 0));
        ImageView like = page.getLikeBadgeView().getBadgeImageView();
        ImageView collect = page.findViewById(R.id.image_bottom_collect);
        // each draws a decoded picture: an XML shape is no bitmap (and BitmapFactory decodes none from it)
        Function<ImageView, Bitmap> bitmap = button -> ((BitmapDrawable) button.getDrawable().getCurrent()).getBitmap();
        Bitmap likeBefore = bitmap.apply(like), collectBefore = bitmap.apply(collect);
        like.performClick();
        collect.performClick();
        // Waits until like shows as selected and collect is enabled again before comparing
        // pictures.
        assertTrue(DetailTestSupport.await(() -> like.isSelected() && collect.isEnabled()));
        // liked and collected: each now draws its other picture
        assertFalse(bitmap.apply(like).sameAs(likeBefore));
        assertFalse(bitmap.apply(collect).sameAs(collectBefore));
    }

    @Test
    public void videoInTheBodyShowsItsPosterAndPlaysInPlace() throws Exception {
        server.store().update("articles", "id", "101", a -> {
            // The poster URL is absolute on the test server. Entry 0 of video_arr belongs to the
            // first video tag.
            a.put("content", "<p>Work took two years.</p><appvideo poster=\"" + server.baseUrl() + "files/park_video.png\"></appvideo>");
            a.put("video_arr", JSONArray.parseArray("[{\"mp4Address\":[{\"title\":\"HD\",\"url\":\"" + server.baseUrl() + "media/park.mp4\"}]}]"));
        });
        ImageTextDetailActivity page = open(101);
        WebView body = page.findViewById(R.id.mNewsContentView);
        assertTrue(DetailTestSupport.await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // the body's video tag became the poster box that asks the app to play video 0
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("id=\"appVideoItemDivID0\""));
        assertTrue(html, html.contains("url('" + server.baseUrl() + "files/park_video.png')"));
        assertTrue(html, html.contains("JsVideoCall.playJSVideo("));
        // the page's tap on it: a player over the box
        ((WebViewInsertHandle) shadowOf(body).getJavascriptInterface("JsVideoCall")).playJSVideo(0, 40, 320, 180, "0");
        ShadowLooper.idleMainLooper();
        // The player is appended as the WebView's last child.
        assertTrue(body.getChildAt(body.getChildCount() - 1) instanceof VideoPlayer);
    }

    @Test
    public void audioInTheBodyGetsTheAudioBar() throws Exception {
        // Article 117's stored body already holds an audio tag.
        ImageTextDetailActivity page = open(117);
        WebView body = page.findViewById(R.id.mNewsContentView);
        assertTrue(DetailTestSupport.await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // the body's audio tag became the box the page script reports, with the script loaded
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("id=\"appAudioItemDivID0\""));
        assertTrue(html, html.contains("/android_asset/web/webnews.js"));
        // the script's call once the page loaded: the app's audio bar over the box
        ((WebViewInsertHandle) shadowOf(body).getJavascriptInterface("JsAudioCall")).addJSAudioControl(0, 40, 320, 50, "0");
        ShadowLooper.idleMainLooper();
        assertTrue(body.getChildAt(body.getChildCount() - 1) instanceof WebInsertAudioView);
    }

    @Test
    public void audioAfterOneWithoutAddressGetsItsOwnStream() throws Exception {
        server.store().update("articles", "id", "117", a -> {
            a.put("content", "<p>Two takes.</p><appaudio title=\"Intro\" duration=\"60\"></appaudio><appaudio title=\"Rehearsal\" duration=\"120\"></appaudio>");
            // The first audio entry is empty. The second tag must still pair with the second entry
            // and title instead of shifting to the first.
            a.put("audio_arr", JSONArray.parseArray("[{},{\"PC\":[{\"title\":\"Standard\",\"url\":\"" + server.baseUrl() + "media/health.mp3\"}]}]"));
        });
        ImageTextDetailActivity page = open(117);
        WebView body = page.findViewById(R.id.mNewsContentView);
        assertTrue(DetailTestSupport.await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // the second audio tag's bar carries the second tag's title and its own stream
        ((WebViewInsertHandle) shadowOf(body).getJavascriptInterface("JsAudioCall")).addJSAudioControl(0, 100, 320, 50, "1");
        ShadowLooper.idleMainLooper();
        View bar = body.getChildAt(body.getChildCount() - 1);
        assertEquals("Rehearsal", text(bar, R.id.audio_title));
    }

    @Test
    public void paidArticleShowsThePayLayerUnpaid() throws Exception {
        // No user is saved in this test, so article 112 counts as unbought.
        ImageTextDetailActivity page = open(112);
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> root.findViewById(R.id.pay_see_more_layout).getVisibility() == View.VISIBLE));
        // contains rather than equals, because the price text holds more than the amount.
        assertTrue(text(root, R.id.pay_how_much).contains("2.00"));
        assertEquals("Buy this report to read it all", text(root, R.id.tv_pay_tips));
    }

    @Test
    public void bottomBarShareAndCommentShowAPicture() throws Exception {
        ImageTextDetailActivity page = open(101);
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> text(root, R.id.mNewsTitle).length() > 0));
        android.widget.ImageView share = page.findViewById(R.id.image_bottom_share);
        View comment = page.findViewById(R.id.commentBadgeView);
        // Each must be shown, laid out with a non-zero size and have something to draw. The
        // comment badge draws its background, not an image.
        assertTrue(share.getDrawable() != null && share.isShown() && share.getWidth() > 0 && share.getHeight() > 0);
        assertTrue(comment.getBackground() != null && comment.isShown() && comment.getWidth() > 0 && comment.getHeight() > 0);
    }
}
