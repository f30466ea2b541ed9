package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * A VOD video and a live channel open in their players with the addresses the back end gives;
 * the live channel shows its programme list (the live-list component under it), a day a tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailActivityTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent open(Class<?> page, long id, int type) {
        ArticleItem article = new ArticleItem();
        article.setId(id);
        article.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("data", article);
        return intent;
    }

    static String address(VideoPlayer player) {
        if (player.getMediaObjs().isEmpty() || player.getMediaObjs().get(0).getMediaItem().isEmpty()) return null;
        return player.getMediaObjs().get(0).getMediaItem().get(0).getAddress();
    }

    @Test
    public void vodVideoPlaysItsAddress() throws Exception {
        VideoVodDetailActivity page = Robolectric.buildActivity(VideoVodDetailActivity.class, open(VideoVodDetailActivity.class, 105, 5)).setup().get();
        VideoPlayer player = page.findViewById(R.id.mBaiduPlayer);
        assertTrue(DetailTestSupport.await(() -> address(player) != null));
        assertTrue(address(player), address(player).startsWith(server.baseUrl() + "media/"));
    }

    @Test
    public void liveChannelPlaysWithItsProgrammeList() throws Exception {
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
}
