package com.ixnevex.reslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnevex.reslib.model.StatisticItem;
import com.ixnevex.reslib.util.StatisticUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Click statistics are buffered and go out as one broadcast when the buffer is full (the
 * statistic_submitmax resource) or when forced, never empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticUtilTest {

    private static StatisticItem click(String id) {
        StatisticItem item = new StatisticItem();
        item.id = id;
        item.catalogId = "101";
        return item;
    }

    /**
     * Keeps only statistics broadcasts, which have action "AppGlobalBroadcast" and a "type" extra
     * of 3. The shadow keeps every broadcast sent so far, so counts add up across the whole test.
     */
    private static List<Intent> sent(Application app) {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("AppGlobalBroadcast".equals(intent.getAction()) && intent.getIntExtra("type", 0) == 3) {
                out.add(intent);
            }
        }
        return out;
    }

    @Test
    public void clicksGoOutInBatchesOfTheConfiguredSizeAndAForcedEmptyFlushSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        int max = Integer.parseInt(app.getString(R.string.statistic_submitmax));

        // A forced flush with an empty buffer must send no broadcast at all.
        StatisticUtil.callClickStatistic(app, true);
        assertEquals(0, sent(app).size());

        // Adds max - 1 clicks, one short of the limit. With max 10 the buffer holds a1..a9 and
        // nothing goes out yet.
        for (int i = 1; i < max; i++) {
            StatisticUtil.addClickBuffer(app, click("a" + i));
        }
        assertEquals(0, sent(app).size());

        // The max-th click sends the batch. It keeps insertion order, so it starts at a1.
        StatisticUtil.addClickBuffer(app, click("a" + max));
        List<Intent> batches = sent(app);
        assertEquals(1, batches.size());
        ArrayList<StatisticItem> data = batches.get(0).getParcelableArrayListExtra("data");
        assertEquals(max, data.size());
        assertEquals("a1", data.get(0).id);
        assertEquals(app.getPackageName(), batches.get(0).getStringExtra("pkg"));

        // After a full batch the buffer starts empty, so the forced flush sends only b1. The count
        // is 2 because the first batch is still recorded.
        StatisticUtil.addClickBuffer(app, click("b1"));
        StatisticUtil.callClickStatistic(app, true);
        batches = sent(app);
        assertEquals(2, batches.size());
        ArrayList<StatisticItem> rest = batches.get(1).getParcelableArrayListExtra("data");
        assertEquals(1, rest.size());
        assertEquals("b1", rest.get(0).id);
    }
}
