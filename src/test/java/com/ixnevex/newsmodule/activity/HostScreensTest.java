package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.jinghua.MoreListener;
import com.ixnevex.newsmodule.fragment.newslist.NestedNav;
import com.renvimex.dlna.service.DLNAPlayService;
import com.syvorix.DlnaDeviceListActivity;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens that host another page, each opened as its entry opens it: a list's "more" opens the
 * catalogue's whole list, a voice-search card opens a column's navigation, a Lanjing video opens
 * its player over the article, and the player's TV button lists every renderer found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostScreensTest {
    /** The back-end stand-in as the article test starts it. */
    final ImageTextDetailActivityTest backEnd = new ImageTextDetailActivityTest();

    @Before
    public void setUp() throws Exception {
        // The article test's setUp starts the back end into that test's own field. The tearDown
        // here stops the same server, so the two calls must stay paired.
        backEnd.setUp();
    }

    @After
    public void tearDown() {
        backEnd.tearDown();
    }

    @Test
    public void moreOfAListOpensTheCataloguesList() throws Exception {
        CatalogItem home = new CatalogItem();
        home.setCatid("1");
        home.setCatname("Home");
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The intent is read from the shadow of list, so the click has to start the activity from
        // the context of the view it gets.
        new MoreListener(home).onClick(new View(list));
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The recorded intent is passed on unchanged, so this checks exactly what the listener
        // built for catalogue "1".
        NewsListActivity all = Robolectric.buildActivity(NewsListActivity.class, opened).setup().get();
        assertTrue(LaunchedHomeTest.shows(all, "Winter bus timetable starts Monday"));
    }

    @Test
    public void voiceSearchCardOpensTheColumnsNavigation() throws Exception {
        // the address CardItemHolder gives a "navigation" card: the Ask column, its offices list
        Uri card = new Uri.Builder().appendQueryParameter("id", "5").appendQueryParameter("showSecond", "true")
                .appendQueryParameter("title", "Ask").build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class).setData(card);
        NavigateActivity page = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        // The navigation content arrives asynchronously. The fragment and its rows are checked
        // only once the loading view is gone.
        assertTrue(DetailTestSupport.await(() -> page.findViewById(R.id.mLoadingView).getVisibility() == View.GONE));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.navigateContent) instanceof NestedNav);
        assertTrue(LaunchedHomeTest.shows(page, "Transport Office"));
    }

    @Test
    public void lanjingVideoShowsItsArticleAndPlaysFromThePoster() throws Exception {
        CatalogItem reports = new CatalogItem();
        reports.setCatid("21");
        // The "catalog" extra is added on top of the intent the video test builds for article 105.
        Intent intent = VideoDetailActivityTest.open(VideoVodDetail4LangJing.class, 105, 5).putExtra("catalog", reports);
        VideoVodDetail4LangJing page = Robolectric.buildActivity(VideoVodDetail4LangJing.class, intent).setup().get();
        assertTrue(LaunchedHomeTest.shows(page, "Video: how the new park was built"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgTxtContent).getVisibility());
        // The player must become visible only through this tap on the poster.
        page.findViewById(R.id.guideImage).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mBaiduPlayer).getVisibility());
    }

    @Test
    public void tvPickerListsEveryRendererFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly so that its registry can be filled before the picker
        // opens.
        DLNAPlayService dlna = Robolectric.buildService(DLNAPlayService.class).create().get();
        // Any bind to DLNAPlayService now gets this instance's binder, so the picker sees the two
        // devices added below.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLNAPlayService.class), dlna.onBind(null));
        for (String tv : new String[]{"Living room TV", "Kitchen TV"}) {
            // Each renderer gets its own UDN and name. They are given a MediaRenderer type and an
            // AVTransport service, the kind of device the picker lists.
            dlna.getUpnpService().getRegistry().addDevice(new Device(new DeviceIdentity(new UDN(tv)), new UDADeviceType("MediaRenderer", 1),
                    new DeviceDetails(tv), new Service(new UDAServiceType("AVTransport", 1))));
        }
        // what the player's TV button starts
        Intent picker = new Intent("package.dlna.screen").setPackage(app.getPackageName()).putExtra("playUrl", "http://127.0.0.1/v.mp4");
        // The implicit action is resolved against this package's manifest, as the system would. A
        // null here means no activity in the package declares "package.dlna.screen".
        picker.setComponent(picker.resolveActivity(app.getPackageManager()));
        DlnaDeviceListActivity page = Robolectric.buildActivity(DlnaDeviceListActivity.class, picker).setup().get();
        assertTrue(LaunchedHomeTest.shows(page, "Kitchen TV"));
        ListView devices = page.findViewById(R.id.lv_devices);
        assertEquals(2, devices.getChildCount());
        // The second row's bottom lies within the list's height, so both rows fit without
        // scrolling.
        assertTrue(devices.getChildAt(1).getBottom() <= devices.getHeight());
    }
}
