package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.activity.ActivityDetailPage;
import com.pelrelia.fbnavsk.SecondNav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the launcher on the stand-in's data: an activity row (type 1008611) of the Video tab's Radio
 * column opens the activity page, which loads the activity's own page (its html url) under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest {
    static final String TITLE = "Sign up: the radio's New Year concert";
    /**
     * Reuses the launcher tests' setup, server and helpers rather than building its own.
     */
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

    /**
     * Native graphics let the page screenshot render real pixels. The qualifiers fix screen size
     * and density so the rows and the image stay the same between runs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void activityRowOpensTheActivityPage() throws Exception {
        // detail pages titled with their article (base 2)
        start.serveConfig(data -> data.put("base", 2));
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        ShadowLooper.idleMainLooper();
        ((SecondNav) home.mSecondNavigateBuffer.get(1)).getViewPager().setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(LaunchedHomeTest.shows(home, TITLE));
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        Intent next = LaunchedHomeTest.tapRow(home, TITLE);
        // An activity row opens the activity page, not the ordinary article detail.
        assertEquals(ActivityDetailPage.class.getName(), next.getComponent().getClassName());

        ActivityDetailPage page = LaunchedHomeTest.open(next);
        LaunchedHomeTest.screenshot(page, "activity_page");
        assertTrue(LaunchedHomeTest.shows(page, TITLE));
        WebView web = page.findViewById(R.id.mWebBrowser);
        // the stand-in's page of the activity, signed with the tenant's parameters
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(start.server.baseUrl() + "page/concert.html?TenantID=appfactory&"));
    }
}
