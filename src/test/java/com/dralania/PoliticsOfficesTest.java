package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.BaseRefreshContract;
import com.dralania.fragment.Presenter;
import com.dralania.fragment.RefreshView;
import com.dralania.model.PoliticsMediaNumberTypeGroupListData;
import com.dralania.model.filter.AuthorListResult;
import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** Asking a question: picking the office to ask, by its tag and by searching its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoliticsOfficesTest {
    AppServer server;
    /**
     * Callbacks append here, and PoliticsTest.await polls until an entry arrives.
     */
    final List<Object> tags = new ArrayList<>();
    final List<Object> offices = new ArrayList<>();

    /**
     * Failures are recorded as strings, so a failed call also ends the wait and its text shows in
     * the assertion message.
     */
    final RefreshView view = new RefreshView() {
        @Override public void onGetClassifySuccess(PoliticsMediaNumberTypeGroupListData classifyData) { tags.add(classifyData); }
        @Override public void onGetClassifyFailed(Object data) { tags.add("failed " + data); }
        @Override public void setPresenter(BaseRefreshContract.BaseRefreshPresenter presenter) { }
        @Override public void onRefreshSuccess(AuthorListResult data) { offices.add(data); }
        @Override public void onRefreshFailed(Object data) { offices.add("failed " + data); }
        @Override public void onLoadMoreSuccess(AuthorListResult data) { }
        @Override public void onLoadMoreFailed(Object data) { }
    };

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The offices menu column comes with the look of its list (PoliticsMediaNumberTypeListFragment then lists the offices). */
    @Test
    public void officesColumnCarriesItsListStyle() throws Exception {
        final List<Object> got = new ArrayList<>();
        // Column "51", page 1, 20 rows. Every outcome lands in got, so the wait also ends on
        // failure.
        DataInvokeUtil.getArticleListById("51", 1, 20, null, new com.ixnevex.assembly.interfaces.LoadNetworkBack<com.dralania.model.PoliticsMediaNumberArticleListData>() {
            @Override public void Suceess(com.dralania.model.PoliticsMediaNumberArticleListData data) { got.add(data); }
            @Override public void Failure(Object obj) { got.add("failed " + obj); }
            @Override public void otherData(String data) { got.add("other " + data); }
        }, new com.dralania.model.PoliticsMediaNumberArticleListData());
        PoliticsTest.await(got);
        com.dralania.model.PoliticsMediaNumberArticleListData list = (com.dralania.model.PoliticsMediaNumberArticleListData) got.get(0);
        assertEquals("120", list.politics_spider_list_style.getLeft_width());
        assertEquals(0xff1a5fb4, list.politics_spider_list_style.getText_color());
    }

    @Test
    public void pickOfficeByTagThenBySearch() throws Exception {
        Presenter presenter = new Presenter(view);
        // start fetches the tags; offices are fetched only by refresh.
        presenter.start();
        PoliticsTest.await(tags);
        assertTrue(String.valueOf(tags.get(0)), tags.get(0) instanceof PoliticsMediaNumberTypeGroupListData);
        PoliticsMediaNumberTypeGroupItem tag = ((PoliticsMediaNumberTypeGroupListData) tags.get(0)).getData().getMeta().get(0);
        assertEquals("City offices", tag.getAuthorTagName());

        presenter.setTagId(tag.getAuthorTagId());
        presenter.refresh();
        PoliticsTest.await(offices);
        // Removing the answer empties the list, so the next await waits for the search reply
        // instead of returning at once.
        AuthorListResult all = (AuthorListResult) offices.remove(0);
        assertEquals(2, all.getData().getMeta().size());

        // The tag stays set, and the lower-case "environ" narrows its two offices to the one named
        // Environment Office.
        presenter.setSearchString("environ");
        presenter.refresh();
        PoliticsTest.await(offices);
        AuthorListResult found = (AuthorListResult) offices.get(0);
        assertEquals(1, found.getData().getMeta().size());
        assertEquals("Environment Office", found.getData().getMeta().get(0).getUserName());
        assertEquals("12", found.getData().getMeta().get(0).getAuthorId());
    }
}
