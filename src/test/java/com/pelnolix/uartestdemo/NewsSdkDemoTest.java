/*
 * Checks how the news-SDK demo is wired: after MainActivity is set up, its list fragment is the
 * SDK's default recommended fragment, and NewsAgent hands back WebViewContentActivity and WebShare
 * for the detail-page key. An article intent then opens that page, whose title bar layout is
 * checked, and a share JSON given to WebShare reaches SocialShareControl's listeners. setUp starts
 * the back end from DetailTestSupport before each test and tearDown stops it. The layout test
 * fixes the screen qualifier and uses native graphics, so view bounds and the screenshot come from
 * a real layout pass.
 */
package com.pelnolix.uartestdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControlTest;
import com.stonesun.newssdk.NewsAgent;
import com.stonesun.newssdk.activity.ContentViewActivity;
import com.stonesun.newssdk.fragment.NewsAFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import appserver.AppServer;

/** The news-SDK demo: its recommended list in the page, articles opening on the demo's own detail page. */
@RunWith(RobolectricTestRunner.class)
public class NewsSdkDemoTest {
    /**
     * Kept so tearDown can stop the server that setUp started.
     */
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // the app's start: the configuration (share switches included) from the back end
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDemoShowsTheRecommendedList() throws Exception {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // assertSame on the next line proves that the fragment in fl_main is the very instance
        // NewsAgent returns for this key.
        NewsAFragment list = NewsAgent.getDefaultRecomFragment("默认推荐");
        assertSame(list, demo.getSupportFragmentManager().findFragmentById(R.id.fl_main));
        assertTrue(list.isAdded());
        // The same key is used to build the article intent below, so the page under test is the
        // one the SDK would open.
        assertEquals(WebViewContentActivity.class, NewsAgent.getContentViewActivity("详情页面"));
        assertTrue(NewsAgent.getShowShare("详情页面") instanceof WebShare);

        // an article opens on the demo's detail page: a back arrow that closes it, and a share button,
        // its long title on one line between them
        Intent article = new Intent(demo, NewsAgent.getContentViewActivity("详情页面"))
                .putExtra(ContentViewActivity.EXTRA_JSON, "{\"title\":\"Spring fair opens on the river bank with music, food stalls and boat rides\"}");
        // The JSON extra carries only a long title, which is enough to check that it stays between
        // the back arrow and the share container.
        WebViewContentActivity page = Robolectric.buildActivity(WebViewContentActivity.class, article).setup().get();
        assertNotNull(((ImageView) page.findViewById(R.id.mTop_back)).getDrawable());
        assertNotNull(((ImageView) page.findViewById(R.id.mTitlebar_More)).getDrawable());
        LaunchedHomeTest.screenshot(page, "news_sdk_detail");
        View title = page.findViewById(R.id.mTitlebar_name);
        // Both bounds must hold: the title starts at or after the back arrow's right edge and ends
        // at or before the share container's left edge.
        assertTrue(title.getLeft() >= page.findViewById(R.id.mTop_back).getRight()
                && title.getRight() <= page.findViewById(R.id.mTitlebar_MoreContainer).getLeft());
        page.findViewById(R.id.mTop_back).performClick();
        // isFinishing turns true once finish() has been called, so this proves the back arrow
        // closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingAnArticleFromTheDetailPageReachesThePlatform() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keys are set up from the demo activity before sharing, as SocialShareControlTest's setUp
        // does with its own activity.
        SocialShareControl.initAppKey(demo);
        SocialShareControlTest.Recorder listener = new SocialShareControlTest.Recorder();
        SocialShareControl.addSocialShareListener(listener);
        try {
            // The share is one JSON string naming the platform (QQ), an https link, a title and
            // empty text and image; the https link passes the check that refuses non-http links.
            NewsAgent.getShowShare("详情页面").showShare("{\"shareType\":\"QQ\",\"uri\":\"https://news.example/a/1\",\"tt\":\"Spring fair opens\",\"text\":\"\",\"img\":\"\"}", demo);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("complete"), listener.events);
        } finally {
            SocialShareControl.removeSocialShareListener(listener);
        }
    }
}
