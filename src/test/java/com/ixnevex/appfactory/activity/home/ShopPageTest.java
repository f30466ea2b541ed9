package com.ixnevex.appfactory.activity.home;

import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.open;
import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.screenshot;
import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.shows;
import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.ixnevex.newsmodule.activity.YouZanWebActivity;
import com.pelrelia.fbnavsk.SecondNav;
import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the launcher on the stand-in's data: a shop link row (a youzan_sdk:// url) in the Video
 * tab's Radio column opens the shop page under the row's title, its browser on the stand-in's shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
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
    public void shopRowOpensTheShopPage() throws Exception {
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(1)).setChecked(true);
        // Idling lets the tab switch finish, so index 1 is the Video SecondNav before the cast.
        ShadowLooper.idleMainLooper();
        ((SecondNav) home.mSecondNavigateBuffer.get(1)).getViewPager().setCurrentItem(2);
        // Column 2 is Radio in [video, Reports, Radio, Series, Topics, Cinema, Albums].
        ShadowLooper.idleMainLooper();
        assertTrue(shows(home, "City shop: winter gifts"));
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        Intent shop = tapRow(home, "City shop: winter gifts");
        assertEquals(YouZanWebActivity.class.getName(), shop.getComponent().getClassName());

        YouZanWebActivity page = open(shop);
        // The page shows the tapped row's title as its own.
        assertTrue(shows(page, "City shop: winter gifts"));
        YouzanBrowser browser = page.findViewById(com.ixnevex.newsmodule.R.id.youZanBrowser);
        // This is checked without waiting, so the browser must have loaded the shop page by the
        // time open() returns.
        assertEquals(start.server.baseUrl() + "page/shop.html", shadowOf(browser).getLastLoadedUrl());
        screenshot(page, "shop_page");
    }
}
