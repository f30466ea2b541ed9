package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** From the launcher: a series column of the grid style shows its programmes in a grid. */
@RunWith(RobolectricTestRunner.class)
public class GridColumnsTest {
    final LaunchedHomeTest launched = new LaunchedHomeTest();

    @Before
    public void setUp() throws Exception {
        launched.setUp();
    }

    @After
    public void tearDown() throws Exception {
        launched.tearDown();
    }

    @Test
    public void seriesColumnShowsItsProgrammesInAGrid() throws Exception {
        // a tenant with the Series column (style 1: the grid) as a tab of its own
        launched.serveConfig(data -> data.getJSONArray("navigate").add(JSONObject.parseObject(
                "{\"id\":\"23\",\"name\":\"Series\",\"category\":\"21\",\"style\":1}")));
        HomeActivityBase home = launched.start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(6)).setChecked(true);
        ShadowLooper.idleMainLooper();
        View page = home.mSecondNavigateBuffer.get(6).getView();
        // the programmes of the column, each a cell of the grid with its title
        assertTrue(DetailTestSupport.await(() -> {
            GridView grid = page.findViewById(R.id.jinghuaItemGridView);
            return grid != null && grid.getChildCount() > 0
                    && "The Lantern Street".equals(((TextView) grid.getChildAt(0).findViewById(R.id.newsTitile)).getText().toString());
        }));
    }
}
