package com.ixnevex.newsmodule.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * The drama page of a series: its title, the episodes and trailer in one row (the first one
 * picked and playing), the tidbits apart; picking a tidbit plays that part instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DramaPlayActivityTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String playing(VideoPlayer player) {
        if (player.getMediaObjs().isEmpty()) return null;
        VideoObj obj = (VideoObj) player.getMediaObjs().get(0);
        return ((VideoM) obj.list.get(0)).address;
    }

    @Test
    public void seriesListsItsPartsAndPlaysTheFirstEpisode() throws Exception {
        ArticleItem series = new ArticleItem();
        series.setId(109);
        series.setType(14);
        series.setTitle("The Lantern Street (series)");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class);
        intent.putExtra("data", series);
        DramaPlayActivity page = Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().get();
        VideoPlayer player = page.findViewById(R.id.VideoPlayer);

        assertTrue(DetailTestSupport.await(() -> playing(player) != null));
        assertEquals("The Lantern Street", ((TextView) page.mContaierViews.findViewById(R.id.title_name)).getText().toString());
        // two episodes, then the trailer, tagged as one
        assertEquals(3, page.mPositiveInfos.size());
        assertEquals(DramaHelper.TAG_YG, page.mPositiveInfos.get(2).tag);
        assertTrue(page.mPositiveInfos.get(0).isChoce);
        assertTrue(playing(player).endsWith("media/drama_1.mp4"));
        assertEquals(1, page.mPianhuaData.size());

        ListView tidbits = page.mContaierViews.findViewById(R.id.list_pianhua_group);
        tidbits.performItemClick(null, 0, 0);
        assertTrue(DetailTestSupport.await(() -> page.mDramaVideoHelper != null && "The Lantern Street, behind the scenes".equals(page.mDramaVideoHelper.title)));
        assertTrue(page.mPianhuaData.get(0).isChoce);
        assertTrue(!page.mPositiveInfos.get(0).isChoce);
    }
}
