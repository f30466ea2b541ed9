package com.ixnevex.appfactory.activity.home;

import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the launcher on the stand-in's data, a shop column in the home's tab bar opens the shop page
 * its column names on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopColumnTest {
    final ColumnScreensTest columns = new ColumnScreensTest();

    @Before
    public void setUp() throws Exception {
        columns.setUp();
    }

    @After
    public void tearDown() throws Exception {
        columns.tearDown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shopColumnShowsTheShopPage() throws Exception {
        // Index 6 follows the six served columns Home to Me (0 to 5), so it is the page of the
        // column passed here.
        HomeActivityBase home = columns.openColumn("{\"id\":\"235\",\"name\":\"City Shop\",\"category\":\"25\",\"style\":1}");
        View column = home.mSecondNavigateBuffer.get(6).getView();
        YouzanBrowser browser = column.findViewById(com.ixnevex.newsmodule.R.id.youZanBrowser);
        String shop = columns.launched.start.server.baseUrl() + "page/shop.html";
        assertTrue(DetailTestSupport.await(() -> shop.equals(shadowOf(browser).getLastLoadedUrl())));
        assertEquals(View.VISIBLE, browser.getVisibility());
        screenshot(home, "shop_column");
    }
}
