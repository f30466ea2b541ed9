package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.msg.MsgCenterActivity;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the launcher on the stand-in's data, a column of each list kind the config may add opens in
 * the home's tab bar with its list (the micro-live list with its catalogue, an empty activity list
 * with its no-content picture, an album list with its video and audio groups).
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {
    /**
     * Each test starts its own server in setUp; ColumnScreensTest is also used as a helper by the
     * album and grid tests.
     */
    final LaunchedHomeTest launched = new LaunchedHomeTest();

    @Before
    public void setUp() throws Exception {
        launched.setUp();
    }

    @After
    public void tearDown() throws Exception {
        launched.tearDown();
    }

    /** The home screen of the served config with one more column, that column's tab chosen. */
    HomeActivityBase openColumn(String column) throws Exception {
        // Appends the column JSON to the config's navigate array before home() reads it.
        launched.start.serveConfig(data -> data.getJSONArray("navigate").add(JSONObject.parseObject(column)));
        HomeActivityBase home = launched.start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(6)).setChecked(true);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The chosen column's list. */
    static ListView listOf(HomeActivityBase home) {
        // Returns null when the chosen column's page has no mCatalogContentItemListView.
        return home.mSecondNavigateBuffer.get(6).getView().findViewById(R.id.mCatalogContentItemListView);
    }

    /** The loading / no-content view over that list. */
    static View stateOf(ListView list) {
        View page = list;
        while (page.findViewById(R.id.mLoadingView) == null) page = (View) page.getParent();
        return page.findViewById(R.id.mLoadingView);
    }

    @Test
    public void microLiveColumnListsItsCatalogue() throws Exception {
        HomeActivityBase home = openColumn("{\"id\":\"21\",\"name\":\"Micro-live\",\"category\":\"26\",\"style\":1}");
        ListView list = listOf(home);
        // the two articles of the Reports catalogue, under the list's header
        assertTrue(DetailTestSupport.await(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
        assertEquals(View.GONE, stateOf(list).getVisibility());
    }

    @Test
    public void activityColumnWithoutEventsSaysSo() throws Exception {
        HomeActivityBase home = openColumn("{\"id\":\"70\",\"name\":\"Events\",\"category\":\"7\",\"style\":1}");
        View state = stateOf(listOf(home));
        // The state view turns visible only after the empty answer arrives, so it is polled.
        assertTrue(DetailTestSupport.await(() -> state.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, state.findViewById(R.id.image_loading).getVisibility());
    }

    @Test
    public void albumColumnHoldsItsVideoAndAudioGroups() throws Exception {
        HomeActivityBase home = openColumn("{\"id\":\"71\",\"name\":\"Albums\",\"category\":\"16\",\"style\":1}");
        // The album column uses the same list id, but as an ExpandableListView; the cast fails if
        // it is a plain ListView.
        ExpandableListView albums = (ExpandableListView) listOf(home);
        // Two groups: the video albums and the audio albums.
        assertTrue(DetailTestSupport.await(() -> albums.getExpandableListAdapter().getGroupCount() == 2));
        assertEquals(View.GONE, stateOf(albums).getVisibility());
    }
}
