package com.lanmelor.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.renvimex.datacollect.collect.DataCollectRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** A self-media account's own page: its profile, then its menu as tabs and a bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // the app's start: the configuration (share switches included) from the back end, and the
        // page statistics it switches on
        Application app = RuntimeEnvironment.getApplication();
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst()
                .body().optJSONObject("data"), false, app);
        DataCollectRequest.initDataCollect(app, "1", "1.0", app.getString(R.string.app_name), app.getString(R.string.tenantid), "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAuthorsPageShowsTheProfileAndItsMenus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class)
                .putExtra("author_id", "31");
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        long end = System.currentTimeMillis() + 10000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("City Daily", ((TextView) page.findViewById(R.id.media_author_name_main)).getText().toString());
        assertEquals("1200", ((TextView) page.findViewById(R.id.media_fans_numb)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("News", pager.getAdapter().getPageTitle(0));
        assertEquals("Photos", pager.getAdapter().getPageTitle(1));
        ViewGroup bottomMenu = page.findViewById(R.id.bottomMenu);
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals(2, bottomMenu.getChildCount());
        assertTrue(page.findViewById(R.id.media_author_attention_main).isEnabled());
    }
}
