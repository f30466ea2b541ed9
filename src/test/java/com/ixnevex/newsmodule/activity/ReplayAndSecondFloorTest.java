package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.pelrelia.adapter.SecondFloorAdapter;
import com.pelrelia.fbnavsk.SpecialEffectDataUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * A past programme of a live channel plays back from its line's review address; the second floor
 * of a column lists the column's articles a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReplayAndSecondFloorTest {
    /**
     * Started fresh for each test and stopped in tearDown, so one test's store changes never reach
     * the next.
     */
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPastProgrammePlaysBackFromTheLinesReviewAddress() throws Exception {
        String review = server.store().find("live_channels", "id", "2").getString("playback");
        // The article's video entry gets the live channel's playback address as reviewUrl, so the
        // replay address can be checked against it by prefix.
        server.store().update("articles", "id", "106", a -> a.put("video", "{\"ANDROID\":[{\"title\":\"HD\",\"url\":\""
                + server.baseUrl() + "media/council.m3u8\",\"reviewUrl\":\"" + review + "\"}]}"));
        VideoLiveDetailActivity page = Robolectric.buildActivity(VideoLiveDetailActivity.class,
                VideoDetailActivityTest.open(VideoLiveDetailActivity.class, 106, 3)).setup().get();
        VideoPlayer player = page.findViewById(R.id.mBaiduPlayer);
        // The programme list arrives asynchronously; reading it before this wait would find it
        // null or empty.
        assertTrue(DetailTestSupport.await(() -> page.allProgramList != null && !page.allProgramList.isEmpty()));
        // three days ago: every programme is over
        List<? extends MediaProgramItem> day = page.allProgramList.get(0).values().iterator().next();
        ProgramListItem programme = (ProgramListItem) day.get(0);
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(programme));
        page.handleItem(programme);
        // Only the prefix is checked, because the value after "?start=" depends on the programme's
        // start time.
        assertTrue(DetailTestSupport.await(() -> String.valueOf(VideoDetailActivityTest.address(player)).startsWith(review + "?start=")));
        assertTrue(player.isLiveReplay);
    }

    @Test
    public void theSecondFloorListsItsColumnPageByPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        SpecialEffectDataUtils secondFloor = new SpecialEffectDataUtils(list, "1");
        SecondFloorAdapter adapter = (SecondFloorAdapter) list.getAdapter();
        // the column's six articles and the closing row
        assertTrue(DetailTestSupport.await(() -> adapter.getItemCount() == 7));
        // The closing row comes last, at index 6 of 7, and is the one typed 2019000.
        assertEquals(2019000, adapter.getItem(6).getType());
        secondFloor.setPerPage(4);
        secondFloor.refresh("1");
        // With four per page the first page holds four articles plus the closing row, giving 5.
        assertTrue(DetailTestSupport.await(() -> adapter.getItemCount() == 5));
        secondFloor.loadMore("1");
        // Loading more adds the remaining two articles: 6 articles plus the closing row again give
        // 7.
        assertTrue(DetailTestSupport.await(() -> adapter.getItemCount() == 7));
        ArticleItem last = adapter.getItem(5);
        // Index 5 is now an article, so the closing row was moved to the end rather than left
        // after the first page.
        assertTrue(last.getType() != 2019000);
    }
}
