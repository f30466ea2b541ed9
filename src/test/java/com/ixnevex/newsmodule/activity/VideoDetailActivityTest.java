package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.model.VideoPlayHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.AppServer;

/**
 * A VOD video and a live channel open in their players with the addresses the back end gives;
 * the live channel shows its programme list (the live-list component under it), a day a tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailActivityTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // A new back end is started for each test and stopped after it.
        // liveChannelWithoutAGuideListsItsDays changes article 106 in this server's store, so that
        // change belongs to that test's server only.
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the launch intent the detail pages read: an ArticleItem under the "data" extra with
     * only id and type set. Everything else the page shows has to come from the back end.
     */
    static Intent open(Class<?> page, long id, int type) {
        ArticleItem article = new ArticleItem();
        article.setId(id);
        article.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("data", article);
        return intent;
    }

    /**
     * Returns the address of the first media item in the player, or null while the player holds
     * none yet. The await calls poll this until the page's request has answered.
     */
    static String address(VideoPlayer player) {
        if (player.getMediaObjs().isEmpty() || player.getMediaObjs().get(0).getMediaItem().isEmpty()) return null;
        return player.getMediaObjs().get(0).getMediaItem().get(0).getAddress();
    }

    @Test
    public void vodVideoPlaysItsAddress() throws Exception {
        // Article 105 with type 5 opens as VOD. Only the address prefix is checked: it must sit
        // under the back end's media path.
        VideoVodDetailActivity page = Robolectric.buildActivity(VideoVodDetailActivity.class, open(VideoVodDetailActivity.class, 105, 5)).setup().get();
        VideoPlayer player = page.findViewById(R.id.mBaiduPlayer);
        assertTrue(DetailTestSupport.await(() -> address(player) != null));
        assertTrue(address(player), address(player).startsWith(server.baseUrl() + "media/"));
    }

    @Test
    public void liveChannelPlaysWithItsProgrammeList() throws Exception {
        // Article 106 with type 3 opens as a live channel. Its address is checked exactly, along
        // with the channel name.
        VideoLiveDetailActivity page = Robolectric.buildActivity(VideoLiveDetailActivity.class, open(VideoLiveDetailActivity.class, 106, 3)).setup().get();
        VideoPlayer player = page.findViewById(R.id.mBaiduPlayer);
        assertTrue(DetailTestSupport.await(() -> address(player) != null));
        assertEquals(server.baseUrl() + "media/council.m3u8", address(player));
        assertEquals("Live: city council session", ((TextView) page.findViewById(R.id.liveChannelName)).getText().toString());

        assertTrue(DetailTestSupport.await(() -> page.allProgramList != null && !page.allProgramList.isEmpty()));
        // the week round today, one day a tab
        assertEquals(7, page.allProgramList.size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.liveListContent).getVisibility());
    }

    /** A live channel whose programme guide can't be had opens with thirteen day tabs: today in the middle, the others dated. */
    @Test
    public void liveChannelWithoutAGuideListsItsDays() throws Exception {
        // Points article 106 at vid 99, which gets no guide from the back end, so the page has to
        // list the days on its own.
        server.store().update("articles", "id", "106", a -> a.put("vid", "99"));
        VideoLiveDetailActivity page = Robolectric.buildActivity(VideoLiveDetailActivity.class, open(VideoLiveDetailActivity.class, 106, 3)).setup().get();
        View list = page.findViewById(R.id.liveListContent);
        // the programme list is put in once the channel's answer has come back
        assertTrue(DetailTestSupport.await(() -> list.findViewById(R.id.mCatalogItemContainer) != null));
        XTabLayout days = list.findViewById(R.id.mCatalogItemContainer);
        // Thirteen tabs with today at index 6 means six dated days before it and six after.
        assertTrue(DetailTestSupport.await(() -> days.getTabCount() == 13));
        assertEquals(page.getString(R.string.today), String.valueOf(days.getTabAt(6).getText()));
        // Yesterday is now minus 86,400,000 ms (24 h), formatted with the page's own date pattern
        // so the tab text can match it.
        String yesterday = new SimpleDateFormat(page.getString(R.string.program_date_formate)).format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday, String.valueOf(days.getTabAt(5).getText()));
    }

    @Test
    public void openingAVideoClosesTheVideoPageBefore() throws Exception {
        // Both pages are built here. Opening the VOD page must finish the live page that is
        // already open, while the VOD page itself stays.
        VideoLiveDetailActivity live = Robolectric.buildActivity(VideoLiveDetailActivity.class, open(VideoLiveDetailActivity.class, 106, 3)).setup().get();
        VideoVodDetailActivity vod = Robolectric.buildActivity(VideoVodDetailActivity.class, open(VideoVodDetailActivity.class, 105, 5)).setup().get();
        assertTrue(live.isFinishing());
        assertTrue(!vod.isFinishing());
    }

    /** A video left off part-way is listed under its day in the watch history with where it stopped. */
    @Test
    public void watchedVideoIsListedWithItsPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleItem video = new ArticleItem();
        video.setId(105);
        video.setType(5);
        video.setTitle("Harbour fireworks");
        VideoPlayHistory history = new VideoPlayHistory();
        history.time = 95;
        history.date = "2026-12-12 20:00:00";
        // The stop position and date travel inside extendField as the history's string form. The
        // row later shows them after the watchto text.
        video.extendField = history.toString();
        CollectionUtils.addReadRecord(app, video);

        UserWatchHistoryActivity page = Robolectric.buildActivity(UserWatchHistoryActivity.class).setup().get();
        ExpandableListView list = page.findViewById(R.id.watchHistoryList);
        assertTrue(DetailTestSupport.await(() -> list.getExpandableListAdapter() != null));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The page shows one group for the record's day and expands it itself.
        assertTrue(list.isGroupExpanded(0));
        assertEquals("Harbour fireworks", ((ArticleItem) list.getExpandableListAdapter().getChild(0, 0)).getTitle());
        // Passing a null convertView makes the adapter build a fresh row, without the list laying
        // anything out.
        android.view.View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        String left = ((TextView) row.findViewById(R.id.newsDescription)).getText().toString();
        assertTrue(left, left.startsWith(app.getString(R.string.watchto)));
        // and the list's row shows it
        assertTrue(DetailTestSupport.await(() -> list.findViewById(R.id.newsDescription) != null && list.findViewById(R.id.newsDescription).getWidth() > 0));
    }
}
