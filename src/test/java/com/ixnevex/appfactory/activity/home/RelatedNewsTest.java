package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.fragment.recommend.ComponentRelatedNewsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the Home list, as a user taps its row: the article page shows, under the article, its
 * related-news component (widget 1001) listing an article that shares its keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedNewsTest {
    /**
     * This is the article that is tapped. RELATED must come from its related-news component, which
     * the climb below checks.
     */
    static final String ROW = "Winter bus timetable starts Monday";
    static final String RELATED = "Night buses run until 1 am";
    final LaunchedHomeTest launched = new LaunchedHomeTest();
    final StartTest start = launched.start;

    @Before
    public void setUp() throws Exception {
        launched.setUp();
    }

    @After
    public void tearDown() throws Exception {
        launched.tearDown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articlePageListsItsRelatedNews() throws Exception {
        HomeActivityBase home = start.home();
        AbsListView rows = LaunchedHomeTest.list(home.mSecondNavigateBuffer.get(0).getView());
        assertTrue(DetailTestSupport.await(() -> LaunchedHomeTest.showsRow(rows, ROW)));
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        Intent next = LaunchedHomeTest.tapRow(home, ROW);
        assertEquals(ImageTextDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = LaunchedHomeTest.open(next);
        boolean shown = false;
        // This retries up to four times, because the related list is filled in after the article
        // page opens.
        for (int i = 0; i < 4 && !shown; i++) shown = LaunchedHomeTest.shows(page, RELATED);
        assertTrue(shown);
        // The loop climbs from the title to the nearest ComponentRelatedNewsView and stops at the
        // root. The assert then proves the title sits inside that component, not elsewhere on the
        // page.
        View row = LaunchedHomeTest.showing(page, RELATED).get(0);
        while (!(row instanceof ComponentRelatedNewsView) && row.getParent() instanceof View) row = (View) row.getParent();
        assertTrue(row instanceof ComponentRelatedNewsView);
        LaunchedHomeTest.screenshot(page, "related_news");
    }
}
