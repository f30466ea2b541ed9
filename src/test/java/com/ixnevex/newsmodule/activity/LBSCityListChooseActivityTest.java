package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.model.LBSItem;
import com.ixnevex.reslib.util.LBSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * City choice: picking another city in the city list stores it as the column's city and hands the
 * column, switched to that city, back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LBSCityListChooseActivityTest {

    /**
     * Every city uses navigate id 31 to match the column's catid. The name is the city plus "
     * news", which the test later expects as the column's catname.
     */
    private static LBSItem city(String name, String nid) {
        LBSItem item = new LBSItem();
        item.setNavigateId("31");
        item.setName(name + " news");
        item.setCity_name(name);
        item.setCity_nid(nid);
        item.setCategory("1");
        return item;
    }

    @Test
    public void chosenCityIsStoredAndHandedBack() {
        ArrayList<LBSItem> cities = new ArrayList<>();
        cities.add(city("Kunming", "300"));
        cities.add(city("Dali", "301"));
        cities.add(city("Lijiang", "302"));
        CatalogItem column = new CatalogItem();
        column.setCatid("31");
        column.setLbsItem(cities.get(0));
        column.setLbsItemList(cities);
        // No choice is stored for column 31 yet, so the later read proves that the activity stored
        // one.
        assertNull(LBSUtils.getChoosedLBSItemData(RuntimeEnvironment.getApplication(), "31"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBSCityListChooseActivity.class);
        intent.putExtra("data", column);
        LBSCityListChooseActivity activity = Robolectric.buildActivity(LBSCityListChooseActivity.class, intent)
                .setup().get();
        // no location is known: the current-location row says so
        TextView unknown = activity.findViewById(R.id.currentLocationCityTitle).findViewById(R.id.noneLocationTtitle);
        assertTrue(unknown.isShown() && activity.getString(R.string.web_location_notice).equals(unknown.getText().toString()));
        ListView list = activity.findViewById(R.id.lbsCityList);
        // List positions include header rows, so headers + 1 is the second city, Dali.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);

        // Picking a city must close the chooser.
        assertTrue(activity.isFinishing());
        assertEquals("Dali", LBSUtils.getChoosedLBSItemData(activity, "31").getCity_name());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result comes back under "catalog", not the "data" key the chooser was opened with.
        CatalogItem result = shadow.getResultIntent().getParcelableExtra("catalog");
        assertEquals("Dali news", result.getCatname());
        assertEquals("301", result.getLbsItem().getCity_nid());
    }
}
