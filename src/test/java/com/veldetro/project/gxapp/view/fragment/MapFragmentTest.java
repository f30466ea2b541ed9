package com.veldetro.project.gxapp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.Navigate;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.GxServerRule;
import com.veldetro.project.gxapp.model.beans.MapListResponse;
import com.veldetro.project.gxapp.view.activity.MapListActivity;
import com.veldetro.project.gxapp.view.activity.VideoActivity;
import com.veldetro.project.gxapp.view.activity.personal.UploadVideoActivity;
import com.veldetro.project.gxapp.view.defindview.MarqueeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The map of local articles: their places as markers, the newest title scrolling above. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    @Rule
    public GxServerRule backEnd = new GxServerRule();

    /**
     * Runs the main thread's tasks one by one until done: once the ticker scrolls it rolls over to
     * the next title without end, so the looper is never idle again.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // Gives up after 15 seconds without failing; the caller's next assertion reports the miss.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // With nothing queued, the pause lets the server's answer arrive.
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** The map column as the home shows it, once its places and the newest title have loaded. */
    private MapFragment openMap(FragmentActivity host) throws InterruptedException {
        // the cms host as GXConfig.init takes it from the configuration ({base}cms_api, with a slash)
        GXConfig.host_cms = backEnd.server.baseUrl() + "cms_api/";
        CatalogItem catalog = new CatalogItem();
        Navigate navigate = new Navigate();
        // The map's starting point, as one comma-joined pair.
        navigate.setMap_lng_lat("30.6,104.06");
        catalog.setNavigate(navigate);
        Bundle args = new Bundle();
        args.putParcelable("catalog", catalog);
        MapFragment map = new MapFragment();
        map.setArguments(args);
        // commitNow, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        MarqueeView marquee = map.getView().findViewById(R.id.mMarqueeView);
        // The map has loaded once the ticker shows the newest title.
        runUntil(() -> "City opens new riverside park".equals(marquee.getText()));
        return map;
    }

    @Test
    public void theMapShowsTheArticlesPlaces_aTapListsThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapFragment map = openMap(host);

        assertEquals("City opens new riverside park", ((MarqueeView) map.getView().findViewById(R.id.mMarqueeView)).getText());
        BaiduMap baiduMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        // Tapping the one cluster marker opens the places list.
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MapListActivity.class.getName(), opened.getComponent().getClassName());
        // At the first zoom the three places, a few kilometres apart, make one cluster.
        assertEquals(1, baiduMap.getMarkers().size());
        // The cluster holds all three articles.
        assertEquals(3, ((MapListResponse) opened.getParcelableExtra("")).getListBeans().size());
        // The list opens with its "show" flag set.
        assertEquals(true, opened.getBooleanExtra("show", false));
    }

    /** Shown with a size and a picture or a word. */
    static void assertVisible(View control) {
        // Needs a laid-out view; the screenshot test sets a screen size and native graphics.
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof ImageView) {
            assertNotNull(((ImageView) control).getDrawable());
        } else if (control instanceof TextView) {
            assertTrue(((TextView) control).getText().length() > 0);
        } else {
            // Any other control must be a group whose last child is a TextView with text;
            // otherwise the cast throws.
            assertTrue(((TextView) ((ViewGroup) control).getChildAt(((ViewGroup) control).getChildCount() - 1)).getText().length() > 0);
        }
    }

    /**
     * The map's buttons, the places list and an article reached from it (back and share, the share
     * popup's four targets) and the upload screen the map's upload button opens show what they do.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMapsScreensShowTheirControls() throws Exception {
        backEnd.signIn();
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = shown.get();
        MapFragment map = openMap(host);
        for (int id : new int[]{R.id.iv_live, R.id.iv_map_refresh, R.id.iv_reast_position}) {
            assertVisible(map.getView().findViewById(id));
        }
        LaunchedHomeTest.screenshot(host, "gx_map");
        // the next screen covers the map, which stops its ticker
        map.getView().findViewById(R.id.iv_live).performClick();
        shown.pause().stop();
        // The upload screen is built from the intent the map's button started.
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertVisible(upload.findViewById(R.id.rl_local));
        assertVisible(upload.findViewById(R.id.rl_live));
        LaunchedHomeTest.screenshot(upload, "gx_upload");

        // The map's view is still used after its host has stopped.
        BaiduMap baiduMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        MapListActivity places = Robolectric.buildActivity(MapListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertVisible(places.findViewById(R.id.img_back));
        LaunchedHomeTest.screenshot(places, "gx_map_list");
        ListView rows = places.findViewById(R.id.listView);
        // The first row opens its article in VideoActivity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        VideoActivity article = Robolectric.buildActivity(VideoActivity.class, shadowOf(places).getNextStartedActivity()).setup().get();
        assertVisible(article.findViewById(R.id.back));
        assertVisible(article.findViewById(R.id.tv_share));
        LaunchedHomeTest.screenshot(article, "gx_article");
        article.findViewById(R.id.tv_share).performClick();
        // The share popup is taken as the latest one shown anywhere in the app.
        View popup = shadowOf(backEnd.app).getLatestPopupWindow().getContentView();
        // Idling is used only now: the host is stopped, so its ticker no longer keeps the looper
        // busy.
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.ll_wx_pyq, R.id.ll_wx, R.id.ll_qq, R.id.ll_sina}) {
            assertVisible(popup.findViewById(id));
        }
        article.findViewById(R.id.back).performClick();
        // Back finishes each screen.
        assertTrue(article.isFinishing());
        places.findViewById(R.id.img_back).performClick();
        assertTrue(places.isFinishing());
    }
}
