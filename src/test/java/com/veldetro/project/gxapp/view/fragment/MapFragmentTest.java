package com.veldetro.project.gxapp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.Navigate;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.GxServerRule;
import com.veldetro.project.gxapp.model.beans.MapListResponse;
import com.veldetro.project.gxapp.view.activity.MapListActivity;
import com.veldetro.project.gxapp.view.defindview.MarqueeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void theMapShowsTheArticlesPlaces_aTapListsThem() throws Exception {
        // the cms host as GXConfig.init takes it from the configuration ({base}cms_api, with a slash)
        GXConfig.host_cms = backEnd.server.baseUrl() + "cms_api/";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CatalogItem catalog = new CatalogItem();
        Navigate navigate = new Navigate();
        navigate.setMap_lng_lat("30.6,104.06");
        catalog.setNavigate(navigate);
        Bundle args = new Bundle();
        args.putParcelable("catalog", catalog);
        MapFragment map = new MapFragment();
        map.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();

        MarqueeView marquee = map.getView().findViewById(R.id.mMarqueeView);
        runUntil(() -> "City opens new riverside park".equals(marquee.getText()));
        assertEquals("City opens new riverside park", marquee.getText());
        BaiduMap baiduMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MapListActivity.class.getName(), opened.getComponent().getClassName());
        // At the first zoom the three places, a few kilometres apart, make one cluster.
        assertEquals(1, baiduMap.getMarkers().size());
        assertEquals(3, ((MapListResponse) opened.getParcelableExtra("")).getListBeans().size());
        assertEquals(true, opened.getBooleanExtra("show", false));
    }
}
