/*
 * Shows the logged-in user's saved items as a paged, pull-to-refresh list fetched from a remote
 * API, with a swipe-left delete button on each row. onRefresh and onLoadMore set the shared page
 * counter and disable both gestures, then getCollectionData requests that page. Its observer turns
 * the gestures back on, replaces the adapter rows for page 1 or appends them for later pages, and
 * shows an empty or network state when needed. Tapping a row turns the saved entry into an
 * ArticleItem plus a CatalogItem and passes them to NewsItemClickUtils. A delete calls the API and
 * removes the row from the adapter only after the server reports success.
 */
package com.ixnevex.appfactory.fragment.collection;

import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.model.collection.BaseMode;
import com.ixnevex.newsmodule.model.collection.CollectionListMode;
import com.ixnevex.newsmodule.model.collection.CollectionMeta;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

/**
 * @description 收藏列表
 */
public class CollectionListFragment extends BaseNavigateFragment
        implements AdapterView.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener, SwipeMenuListView.OnMenuItemClickListener {


    /**
     * Refresh container whose refresh and load-more switches are turned off while a request is in
     * flight and back on when it finishes, so the two gestures cannot start overlapping requests.
     */
    private XSmartRefreshLayout ptrLayout;
    private SwipeMenuListView listView;

    private TextView emptyTipsText;

    private CollectionListAdapter adapter;

    /**
     * One-based page number shared by every request: page 1 replaces the adapter rows and higher
     * pages append. onLoadMore raises it and onError lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int perPage = 20;


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    /**
     * Wires the refresh callbacks and swipe menu to this fragment. It ends in the loading state,
     * which stays until the first response calls closeStateView.
     */
    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.mXSmartRefreshLayout);
        listView = (SwipeMenuListView) findViewById(R.id.mCatalogContentItemListView);

        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new CollectionListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnItemClickListener(this);
        listView.setOnMenuItemClickListener(this);
        // Builds exactly one menu item per row, so index 0 in onMenuItemClick is always this
        // delete button.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getActivity());

                item.setBackground(new ColorDrawable(0xFFFF3A30));
                item.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen60));
                item.setTitle(getContext().getResources().getString(R.string.shanchu));

                // The dimen is read in pixels and converted with Utility.px2DP before being passed
                // as the title size.
                item.setTitleSize(Utility.px2DP(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen16)));
                item.setTitleColor(0xFFffffff);
                menu.addMenuItem(item);
            }
        });

        showStateView("loading", false);
    }

    /**
     * Refreshes on every resume, so returning to the fragment restarts from page 1 and drops any
     * appended pages.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 进入页面时，调用刷新。
        onRefresh(ptrLayout);
    }


    /***
     * 获取收藏列表
     */
    protected void getCollectionData() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // A logged-out user gets no request, only the no-content state with the empty-collection
        // text.
        if (userInfo.isLogin()) {

            DataInvokeUtil.getLanmeLorApi()
                    .getCollectionList(userInfo.getUserid(), page, perPage)
                    .compose(TransUtils.fastJSonTransform(CollectionListMode.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new BaseController().new BaseObserver<CollectionListMode>() {
                        @Override
                        public void onNext(CollectionListMode mode) {
                            closeStateView();

                            // Both finish calls are made because this one observer serves both the
                            // refresh and the load-more paths.
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            ptrLayout.setEnableRefresh(true);

                            // When state is false nothing below runs: refresh is back on, but
                            // load-more stays off from the request start.
                            if (mode.isState()) {

                                // Load-more stays on only while pages remain. For example, page 2
                                // with lastPage 3 enables it, and page 3 with lastPage 3 disables
                                // it.
                                boolean loadMore = mode.getPaging().getLastPage() > mode.getPaging().getPage();
                                ptrLayout.setEnableLoadMore(loadMore);

                                // A missing data or meta object leaves the adapter untouched.
                                if (mode.getData() != null && mode.getData().getMeta() != null) {
                                    List<CollectionMeta> list = mode.getData().getMeta();

                                    // 分页，判断page=1时，进行重新设置数据
                                    if (page == 1) {

                                        // An empty first page shows the no-content state instead
                                        // of passing the empty list to setMetas.
                                        if (list.size() == 0) {
                                            emptyTipsText.setText(R.string.nocollectionnews);
                                            showStateView("noContent", false);
                                        } else {
                                            adapter.setMetas(list);
                                        }

                                    } else {
                                        // Later pages are appended, so an empty later page adds
                                        // nothing.
                                        adapter.addMetas(list);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Rolls the page back so the next load-more asks for the same page
                            // again. Page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            ptrLayout.setEnableLoadMore(true);
                            ptrLayout.setEnableRefresh(true);

                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();

                            emptyTipsText.setText(R.string.nocollectionnews);
                            // The network error state is shown whatever page failed, with a retry
                            // option and the empty-collection text.
                            showStateView("network", true);
                        }
                    });

        } else {
            showStateView("noContent", false);
            emptyTipsText.setText(R.string.nocollectionnews);
        }
    }

    /***
     * @param meta 要删除的item
     */
    private void deleteCollection(final CollectionMeta meta) {

        // Sends the entry id, the user id and the "DELETE" method string. Errors are ignored, so a
        // failed delete leaves the row in place.
        DataInvokeUtil.getLanmeLorApi()
                .deleteCollection(meta.getId(), UserInfo.getUserInfo(getActivity()).getUserid(), "DELETE")
                .compose(TransUtils.fastJSonTransform(BaseMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                    @Override
                    public void onNext(BaseMode mode) {
                        if (mode.isState()) {
                            // List.remove(Object) matches by equals on the meta that was taken
                            // from the adapter at tap time.
                            adapter.getMetas().remove(meta);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Only the first (and only) button deletes. Returning false lets the swipe menu library close
     * the opened menu.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        //index:0表示第一个按钮
        if (index == 0) {
            CollectionMeta meta = adapter.getMeta(position);
            deleteCollection(meta);

        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, with no header offset.
        CollectionMeta mode = adapter.getMeta(position);

        ArticleItem item = new ArticleItem();
        item.setId(mode.getSource_id());
        item.setLogo(mode.getLogo());
        item.setTitle(mode.getTitle());
        item.setSummary(mode.getSummary());
        item.setUrl(mode.getUrl());
        // The same saved url fills both the url and the htmlUrl fields.
        item.setHtmlUrl(mode.getUrl());

        Pair<Integer, CatalogItem> pair = convertToCatalogItem(mode.getSource(), mode.getType());
        item.setType(pair.first);

        // 直播代码 特殊处理
        if (mode.getSource() == 6) {

            // Appending "" converts the value to a String, so a null title becomes the text
            // "null".
            pair.second.setCatid(mode.getSource_id() + "");
            pair.second.setCatname(mode.getTitle() + "");

            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), pair.first, pair.second, pair.second);
        } else {
            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), pair.first, item, pair.second);
        }
    }

    /***
     * 返回结果：前一个为 type ，后一个为 CatalogItem
     */
    private Pair<Integer, CatalogItem> convertToCatalogItem(int source, int type) {
        CatalogItem item = new CatalogItem();

        if (source == 3) { // 活动
            item.setCatalog_type("7");
            type = 1008611;
        } else if (source == 4) { // 视频
            item.setCatalog_type("36");
            type = 911;

        } else if (source == 5) { // 专题
            item.setCatalog_type("4");
            type = 8;
        } else if (source == 6) { // 直播
            item.setCatalog_type("16");

            if (type == 100001) { // 视频直播
                type = 10011;
            } else if (type == 100002) { // 音频直播
                type = 10010;
            }
        } else {
            item.setCatalog_type("1");
        }

        return new Pair<>(type, item);
    }

    /***
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures are disabled before the page is raised, so no second request can start
        // until the observer turns them back on.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);

        page++;
        getCollectionData();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns off the gestures, resets the page to 1 and reloads, so the first response replaces
        // the list.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);

        page = 1;
        getCollectionData();
    }

}
