/*
 * Calls the list and topic data invokers against a local app server whose base address is written
 * into the shared server URL before each test. Each invoker reports through a callback that stores
 * either the parsed result or a "fault" string in an AtomicReference. The test polls that
 * reference while idling the main looper, then asserts the result's type before its contents. The
 * last test needs no server: it lays out a custom RecyclerView of fixed-height rows to check
 * whether it reports that it can scroll up.
 */
package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.model.view.SBRecyclerView;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/**
 * The news list of a column read page by page as the list screens do (with the ad fill-in step),
 * and a topic opened with its articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsListJobTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // The utility is set up first, and ServerURL is then pointed at the server started on port
        // 0.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Success stores the result and fault stores a string starting with "fault ", so any non-null
     * value marks one of the two outcomes and the type check tells them apart.
     */
    private static <T> DataInvokeCallBack<T> into(final AtomicReference<Object> result) {
        return new DataInvokeCallBack<T>() {
            @Override
            public void success(T r) {
                result.set(r);
            }

            @Override
            public void fault(Object error) {
                result.set("fault " + error);
            }
        };
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 20 ms each time (about 6 s), and
     * stops once a value is set; it returns null if nothing came.
     */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /**
     * Keeps the list order, so the assertions check the ordering as well as the ids.
     */
    private static List<Long> ids(ArticleListData data) {
        List<Long> ids = new ArrayList<>();
        for (ArticleItem item : data.articleList) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void columnListIsReadPageByPage() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        new NewsListDataInvoker(NewsListJobTest.<ArticleListData>into(first)).getArticleListById("1", 1, 4);
        Object page1 = await(first);
        // The value is used as the message, so a fault string shows up in the failure.
        assertTrue(String.valueOf(page1), page1 instanceof ArticleListData);

        AtomicReference<Object> second = new AtomicReference<>();
        new NewsListDataInvoker(NewsListJobTest.<ArticleListData>into(second)).getArticleListById("1", 2, 4);
        Object page2 = await(second);
        assertTrue(String.valueOf(page2), page2 instanceof ArticleListData);

        // Newest first: the micro-live, the video and four more, four to a page.
        assertEquals(java.util.Arrays.asList(110L, 105L, 101L, 102L), ids((ArticleListData) page1));
        // Six articles at four to a page leave the last two for page 2.
        assertEquals(java.util.Arrays.asList(103L, 104L), ids((ArticleListData) page2));
    }

    @Test
    public void topicOpensWithItsNameAndArticles() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new TopicListDataInvoker(NewsListJobTest.<TopicDetailDataReciver>into(result)).getTopicDetailById("21", 1, 20);
        Object topic = await(result);
        assertTrue(String.valueOf(topic), topic instanceof TopicDetailDataReciver);
        assertEquals("Reports", ((TopicDetailDataReciver) topic).name);
        // ids accepts the topic result, so TopicDetailDataReciver is a subtype of ArticleListData.
        assertEquals(java.util.Arrays.asList(106L, 105L), ids((TopicDetailDataReciver) topic));
    }

    /** The Live column's list comes with the week of days round today, as its day list reads them. */
    @Test
    public void liveColumnComesWithTheWeek() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // This overload also takes a boolean and a NavLiveData instance, and the callback receives
        // a NavLiveData.
        new NewsListDataInvoker(NewsListJobTest.<com.ixnevex.newsmodule.fragment.navlive.NavLiveData>into(got))
                .getArticleListById("3", 1, 20, false, new com.ixnevex.newsmodule.fragment.navlive.NavLiveData());
        Object live = await(got);
        assertTrue(String.valueOf(live), live instanceof com.ixnevex.newsmodule.fragment.navlive.NavLiveData);
        java.util.List<com.ixnevex.newsmodule.fragment.navlive.NavDateItem> week = ((com.ixnevex.newsmodule.fragment.navlive.NavLiveData) live).getWeekList();
        // Seven days with today at index 3: three days before it and three after.
        assertEquals(7, week.size());
        // NavigateLiveFragment picks today's day by this form
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), week.get(3).getDate());
        assertEquals(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date()), week.get(3).getSummary());
    }

    /** A list scrolled so a later row's top sits exactly at the top can still scroll up; the first row there cannot. */
    @Test
    public void listWithRowsAboveCanScrollUp() {
        // No server is involved; only the list's scroll answer is tested.
        SBRecyclerView list = new SBRecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager rows = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        list.setLayoutManager(rows);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100 px rows, so ten of them fill the 1000 px high list.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                // Fifty rows, far more than fit, so the list has room to scroll.
                return 50;
            }
        });
        // Row 5's top sits at offset 0 with rows 0 to 4 off screen above it: the top edge is
        // flush, yet there is content above.
        rows.scrollToPositionWithOffset(5, 0);
        // The scroll position only takes effect on the next layout, hence the explicit measure and
        // layout.
        lay(list);
        assertTrue(list.canScrollVertically(-1));
        // Row 0 flush at the top: nothing lies above it.
        rows.scrollToPositionWithOffset(0, 0);
        lay(list);
        assertFalse(list.canScrollVertically(-1));
    }

    /**
     * Measures at exactly 360 by 1000 px and lays out to match, since no window does this for the
     * view.
     */
    private static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 1000);
    }
}
