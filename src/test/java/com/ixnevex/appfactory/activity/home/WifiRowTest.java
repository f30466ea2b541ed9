package com.ixnevex.appfactory.activity.home;

import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.list;
import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.showing;
import static com.ixnevex.appfactory.activity.home.LaunchedHomeTest.showsRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixnevex.newsmodule.DetailTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * From the launcher on the stand-in's data: the Wi-Fi row in the Home column lets the phone online
 * through the gateway's portal and the operator's open API; an operator that reads the sign with
 * another secret refuses it, and its reason shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRowTest {
    /**
     * The row is matched by its shown text, so this must equal the row's text exactly.
     */
    static final String ROW = "Free city Wi-Fi: go online";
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

    /** Taps the Wi-Fi row in the Home column and returns the toast it ends with. */
    String tapWifiRow() throws Exception {
        // the row is put in the Home column (the column tests count the file's Home rows)
        start.server.store().update("articles", "id", "118", a -> a.getJSONArray("catalogs").add("1"));
        // The article is added to the Home column before home() launches, so the column's first
        // load already has the row.
        HomeActivityBase home = start.home();
        AbsListView rows = list(home.mSecondNavigateBuffer.get(0).getView());
        assertTrue(DetailTestSupport.await(() -> showsRow(rows, ROW)));
        // The parents are climbed from the text view to the list's direct child, because
        // getPositionForView needs a view the list holds.
        View row = showing(home, ROW).get(0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        int position = rows.getPositionForView(row);
        Thread.sleep(1600); // a tap closer than 1.5 s to the last one (any test's) is dropped
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        // three round trips to the operator (portal page, open/service, redirect)
        for (int i = 0; i < 4 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // There are up to four waits, one for each of the three round trips and one spare. The
            // loop stops as soon as any toast shows.
            DetailTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // This is null if no toast came after all four waits, so the assert fails with null.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wifiRowLetsThePhoneOnline() throws Exception {
        // The wifi_online row shows that the server recorded the phone, not just that a toast
        // appeared.
        assertEquals("认证成功", tapWifiRow());
        assertEquals(1, start.server.store().all("wifi_online").size());
    }

    @Test
    public void badSignIsRefusedWithItsReason() throws Exception {
        // Only the server's secret is changed, so the sign the app sends no longer matches and the
        // phone is not let online.
        start.server.store().update("wifi_apps", "appId", "YOUR_APP_ID", app -> app.put("sign_secret", "another secret"));
        assertEquals("Bad sign", tapWifiRow());
        assertTrue(start.server.store().all("wifi_online").isEmpty());
    }
}
