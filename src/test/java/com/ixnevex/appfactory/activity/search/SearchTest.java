/*
 * Runs SearchActivity under Robolectric against a local AppServer. Each test points the static
 * DataInvokeUtil.ServerURL at that server, so every request the activity makes goes there. setUp
 * also clears the stored search history, so history checks start from an empty list, and tearDown
 * stops the server. Replies are handled after a delay, so tests poll with await, which sleeps and
 * drains the main looper until a condition holds. A keyword reaches the activity in one of three
 * ways: through the intent extra at creation, through search(), or by typing into the search box.
 */
package com.ixnevex.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Search by keyword: the matching articles are listed, the keyword joins the history shown when
 * the search is left, and a keyword with a special character is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Server for the current test, created in setUp and stopped in tearDown.
     */
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, and baseUrl() then reports the one it bound.
        backEnd = AppServer.start(0);
        // This is a static field, so it must be set before any activity is built, or the
        // activity's requests go elsewhere.
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
        // Clearing history here makes test order irrelevant; the first test expects exactly one
        // history entry after its search.
        new SearchDataInvoker(null).clearSearchHistory();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about 5 seconds in all. Each round idles the main
     * looper so callbacks posted by the network code run. If the condition still fails, the test
     * fails with "timed out".
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Rechecked after the loop so that a condition met by the last idle still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void keywordListsTheMatchingArticlesAndJoinsTheHistory() throws Exception {
        // The keyword rides in the ACTION_ATTACH_DATA extra, which the activity reads at creation
        // to search at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(Intent.ACTION_ATTACH_DATA, "park");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView results = activity.findViewById(R.id.recyclerViewResult);
        // The adapter is null until the first reply is bound; two or more items means the keyword
        // matched several articles.
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());

        // Leaving the results brings back the history list, which must now hold just the keyword
        // searched.
        activity.onBackPressed();
        ViewGroup history = activity.findViewById(R.id.search_list_wrapper);
        assertEquals(1, history.getChildCount());
        assertEquals("park", ((TextView) history.getChildAt(0)).getText().toString());
    }

    /** A keyword nothing matches shows the no-result message; a later keyword with matches hides it again. */
    @Test
    public void aKeywordWithNoMatchShowsTheNoResultMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(Intent.ACTION_ATTACH_DATA, "qqzzxx");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View noData = activity.findViewById(R.id.search_no_data);
        // Waits on the result panel rather than the list, because a query with no match may never
        // fill the adapter.
        await(() -> activity.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());

        // A second query on the same activity must hide the no-result view that the first one
        // showed.
        activity.search("park");
        RecyclerView results = activity.findViewById(R.id.recyclerViewResult);
        await(() -> results.getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }

    /** Before a query the page shows the hot words (the most read articles' keywords) and the hot articles. */
    @Test
    public void searchPageShowsHotWordsAndArticles() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hotWords = activity.findViewById(R.id.search_hot_wrapper);
        RecyclerView hotArticles = activity.findViewById(R.id.recyclerView);
        // Both lists load separately, and both must be filled before their order and count are
        // checked.
        await(() -> hotWords.getChildCount() > 0 && hotArticles.getAdapter().getItemCount() > 1);
        // the most read article is the radio live (5120 reads): its keywords come first
        assertEquals("radio", ((TextView) hotWords.getChildAt(0)).getText().toString());
        assertEquals(10, hotWords.getChildCount());
    }

    @Test
    public void aKeywordWithASpecialCharacterIsDroppedWhole() {
        // No await is needed here: the box rejects input as soon as setText is called, with no
        // server reply.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.searchText);
        box.setText("park#1");
        // The whole input is refused, not just the '#', so the box stays empty, while the same
        // text with a space is kept.
        assertEquals("", box.getText().toString());
        box.setText("park 1");
        assertEquals("park 1", box.getText().toString());
    }
}
