/*
 * Hosts a pull-to-refresh list of micro-live entries for the ArticleItem passed in the "data"
 * argument, and feeds presenter results into MicroLiveDetailListAdapter. The presenter is created
 * in onAttach, reports back through the IMicroLiveDetailView methods, and is released in
 * onDestroy. destory empties the adapter and unregisters from EventBus, which initArgs registered.
 * The flag field decides whether the next result rebuilds the list or is merged into it: refreshes
 * and order changes set it, and each non-null result clears it. Query order 0 runs the presenter's
 * auto refresh and order 1 cancels it; pinned items stay at the head, counted by topicSize.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveDetailFragment extends BaseFragment implements IMicroLiveDetailView, OnRefreshListener, OnLoadMoreListener {
    @Override
    public int getLayoutResID() {
        return R.layout.micrlive_detailfragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created before initArgs and initView run, so both refresh and the EventBus handler can
        // use it.
        microLiveDetailPresenter = new MicroLiveDetailPresenter(this);
    }

    ArticleItem articleItem;

    @Override
    protected void initArgs() {
        super.initArgs();
        articleItem = (ArticleItem) getFragmentArguments().getParcelable("data");
        EventBus.getDefault().register(this);

    }

    public int mQueryOrder = 0;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        // Clears the static clicked-video index shared through MicroLiveVideoItemHolder, so a new
        // list starts with no row marked.
        MicroLiveVideoItemHolder.videoHandler.currentClickIndex = -1;

        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        microLiveDetailListAdapter = new MicroLiveDetailListAdapter(getActivity(), R.layout.nomore_microlive);

        microLiveDetailListAdapter.articleItem = articleItem;
        {
            recyclerView.addItemDecoration(new MicroLiveDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dime_nine)));
        }
        recyclerView.setAdapter(microLiveDetailListAdapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        // First load. refresh does nothing when no article was passed in.
        refresh(null);
    }


    /**
     * A null refreshDate asks for the first page; onLoadMore passes the last row's formatted
     * publish date instead.
     */
    void refresh(String refreshDate) {
        if (articleItem != null) {
            microLiveDetailPresenter.getMicroLiveData("" + articleItem.getId(), false, mQueryOrder, refreshDate);

        }

    }

    MicroLiveDetailPresenter microLiveDetailPresenter;
    MicroLiveDetailListAdapter microLiveDetailListAdapter;
    XSmartRefreshLayout ptrLayout;
    RecyclerView recyclerView;


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (microLiveDetailPresenter != null) {
            microLiveDetailPresenter.destory();
            microLiveDetailPresenter = null;
        }
    }

    /**
     * Empties and drops the adapter and stops receiving order-change events.
     */
    @Override
    public void destory() {
        microLiveDetailListAdapter.getData().clear();
        microLiveDetailListAdapter.data = null;
        microLiveDetailListAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the video stream list only when the hosting activity implements IMicroLiveView.
     */
    @Override
    public void updateVideoLiveStream(List<LivesType3> f8fdata) {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).updateVideoLiveStream(f8fdata);
        }
    }

    /**
     * Ends both the refresh and load-more animations before reporting to the activity. The cast
     * assumes that the activity implements IMicroLiveView.
     */
    @Override
    public void errorCall() {
        ptrLayout.finishRefresh();
        ptrLayout.finishLoadMore();
        hideLoadingView();
        ((IMicroLiveView) getActivity()).errorCall();
    }

    boolean flag = true;

    @Override
    public synchronized void updateLiveItemData(List<Lives> data, List<Lives> top, boolean isLoadMore, boolean hasMore) {

        // A null list is logged as length 0.
        Log.w("FUCK", "自动刷新后的数据长度 " + (data != null ? data.size() : 0));

        hideLoadingView();
        if (null != data) {

            // When flag is set (first load, pull-down or order change), the list is rebuilt
            // starting from the pinned items. Otherwise the new rows are merged into what is
            // already shown.
            if (flag) {
                microLiveDetailListAdapter.getData().clear();

                if (null != top) {
                    topicSize = top.size();

                    microLiveDetailListAdapter.getData().addAll(0, top);
                } else {
                    topicSize = 0;
                }
            }

            // isLoadMore places the rows right after the pinned items and moves refreshDate to the
            // first new row's publish time. The clicked video index shifts with them: with 2
            // pinned rows, clicked index 5 and 3 new rows, the rows go to 2–4 and the index
            // becomes 8.
            if (isLoadMore) {

                if (data.size() > 0) {
                    microLiveDetailPresenter.refreshDate = data.get(0).getPublishtime();
                }


                int indexPosition = topicSize;

                microLiveDetailListAdapter.getData().addAll(indexPosition, data);

                if (MicroLiveVideoItemHolder.videoHandler.currentClickIndex >= 0) {
                    MicroLiveVideoItemHolder.videoHandler.currentClickIndex += data.size();
                }

            } else {


                // Any other result is appended at the end, as for a first page or a load-more
                // page.
                int indexPosition = microLiveDetailListAdapter.getItemCount() - 1;

                microLiveDetailListAdapter.getData().addAll(data);

            }


            // refreshDate is seeded from the first unpinned row while it is still empty. With 2
            // pinned rows, row 2's formatted date is used if that row exists.
            if (microLiveDetailListAdapter.getItemCount() > 0) {
                if (TextUtils.isEmpty(microLiveDetailPresenter.refreshDate)) {
                    int p = 0 + (top != null ? top.size() : 0);
                    if (p < microLiveDetailListAdapter.getData().size()) {
                        microLiveDetailPresenter.refreshDate = microLiveDetailListAdapter.getItem(p).getPublishdate_format();
                    }
                }

            }

            // Auto refresh starts only once per cycle, after data in order 0. Pull-down or
            // switching back to order 0 sets isFirst again.
            if (isFirst && (mQueryOrder == 0)) {
                isFirst = false;
                Log.w("FUCK", "开始自动刷新");
                microLiveDetailPresenter.startAutoRefresh();
            }



            ptrLayout.finishRefresh();
            // hasMore is read only for appended results. When there is no more data, the footer
            // shows its end state and nested scrolling is turned on.
            if (!isLoadMore) {

                if (hasMore) {
                    ptrLayout.finishLoadMore();
                    ptrLayout.setNestedScrollingEnabled(false);
                } else {
                    ptrLayout.finishLoadMoreWithNoMoreData();
                    ptrLayout.setNestedScrollingEnabled(true);
                }
            }
            microLiveDetailListAdapter.notifyDataSetChanged();
            // Results after this one are merged until something sets flag again.
            flag = false;
        } else {
            errorCall();
        }


    }


    int topicSize = 0;
    boolean isFirst = true;

    protected void hideLoadingView() {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).hideLoadingView();
        }


    }


    /**
     * A desc value of true maps to order 0 and false maps to order 1. When the order does not
     * change, nothing reloads, but flag stays set, so the next result rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQueryOrder(ChangeMicroLiveDetailOrderEvent changeMicroLiveOrderEvent) {
        flag = true;
        Boolean desc = changeMicroLiveOrderEvent.getData();

        Log.i(TAG, "changeQueryOrder is desc " + desc);

        int nextqueryOrder = desc ? 0 : 1;
        if (mQueryOrder != nextqueryOrder) {
            mQueryOrder = nextqueryOrder;

            // Cleared so the next result seeds refreshDate again from the first row in the new
            // order.
            microLiveDetailPresenter.refreshDate = null;

            if (mQueryOrder == 1) {
                microLiveDetailPresenter.cancelAutoRefresh();
            } else {
                isFirst = true;
            }


            // The list is emptied before reloading so rows from the old order never mix with the
            // new ones.
            microLiveDetailListAdapter.getData().clear();
            microLiveDetailListAdapter.notifyDataSetChanged();


            ptrLayout.closeHeaderOrFooter();

            refresh(null);
        }

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {


        // The next result replaces the whole list. In order 0, auto refresh is re-armed and
        // refreshDate is reset; in order 1, auto refresh stays off.
        flag = true;

        //每次下拉都要 取消自动刷新
        microLiveDetailPresenter.cancelAutoRefresh();

        //切换排序自动刷新后在开启
        if (mQueryOrder == 0) {
            //下拉刷新后在开始自动刷新
            isFirst = true;
            //重置刷新时间
            microLiveDetailPresenter.refreshDate = null;
        }


        // An event whose data is true is posted to subscribers before the list reloads.
        MicroLiveDetailItemVideoPlayEvent playStopEvent = new MicroLiveDetailItemVideoPlayEvent();
        playStopEvent.setData(true);
        EventBus.getDefault().post(playStopEvent);
        refresh(null);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // When the list is empty or the last row has no formatted date, publishTime stays null and
        // the request looks like a first load.
        String publishTime = null;
        int count = microLiveDetailListAdapter.getItemCount();
        if (count > 0) {
            if (!TextUtils.isEmpty(microLiveDetailListAdapter.getItem(count - 1).getPublishdate_format())) {
                publishTime = microLiveDetailListAdapter.getItem(count - 1).getPublishdate_format();
                Log.w(TAG, "refreshDate:" + publishTime);
            }
        }

        refresh(publishTime);

    }
}
