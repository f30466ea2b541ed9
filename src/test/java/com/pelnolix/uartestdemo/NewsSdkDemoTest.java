package com.pelnolix.uartestdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.stonesun.newssdk.NewsAgent;
import com.stonesun.newssdk.fragment.NewsAFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news-SDK demo: its recommended list in the page, articles opening on the demo's own detail page. */
@RunWith(RobolectricTestRunner.class)
public class NewsSdkDemoTest {

    @Test
    public void theDemoShowsTheRecommendedList() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsAFragment list = NewsAgent.getDefaultRecomFragment("默认推荐");
        assertSame(list, demo.getSupportFragmentManager().findFragmentById(R.id.fl_main));
        assertTrue(list.isAdded());
        assertEquals(WebViewContentActivity.class, NewsAgent.getContentViewActivity("详情页面"));
        assertTrue(NewsAgent.getShowShare("详情页面") instanceof WebShare);
    }
}
