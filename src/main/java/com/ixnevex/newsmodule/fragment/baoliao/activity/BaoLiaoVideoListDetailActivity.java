/*
 * Shows a vertical list that begins with the tip-off passed in "meta", followed by related items
 * paged from getTipOffAbout for the catalog id and the meta's id. Pull-to-refresh starts off and
 * only load-more is enabled. Each request turns both gestures off until onNext or onError
 * re-enables them. page is advanced before a load-more call and stepped back when that call fails.
 * The adapter's videoListPlayerUtil is destroyed in onStop, finish and onDestroy.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoVideoListDetailAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoListModel;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoVideoListDetailActivity extends BaseBackActivity implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    BaoLiaoVideoListDetailAdapter adapter;
    List<BaoLiaoMeta> list;

    BaoLiaoMeta meta ;
    private int catalog_id;

    private RecyclerView recyclerView;
    private XSmartRefreshLayout ptrLayout;
    /**
     * Pages are 1-based; 20 items are requested per page.
     */
    private int page = 1;
    private int perPage = 20;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_video_list_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the extras are read, so the adapter always gets a non-null
        // list. The passed item becomes its first row.
        list = new ArrayList<>();
        Bundle  bundle = getIntent().getExtras();
        if (bundle != null) {
            meta = bundle.getParcelable("meta");
            catalog_id = bundle.getInt("catalog_id");
            setTitle(meta.getCatalogName());
            list.add(meta);
        }
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        recyclerView = this.findViewById(R.id.mRecyclerView);
        recyclerView.setItemAnimator(null);
        ptrLayout = this.findViewById(R.id.ptrLayout);
        // Refresh starts disabled; only a failed request in onError turns it on.
        ptrLayout.setEnableRefresh(false);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaoLiaoVideoListDetailAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);

        // The first request uses page 1, so onNext rebuilds the list with meta at the top before
        // appending results.
        getListData();

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures are turned off so a second request cannot start while this one is running.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        getListData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page = 1;
        getListData();
    }

    private void getListData() {
        // Without a meta item no request is made, and load-more stays enabled with nothing to
        // load.
        if (meta == null) {
            return;
        }
        // The item id is cast to int for the API call. The response is parsed into
        // BaoLiaoListModel and delivered on the schedulers chosen by RxUtils.
        DataInvokeUtil.getLanmeLorApi().getTipOffAbout(catalog_id, (int) meta.getId(), page, perPage)
                .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaoLiaoListModel>() {
                    @Override
                    public void onNext(BaoLiaoListModel mInformationListModel) {
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        try {


                        if (mInformationListModel.isState()) {
                            // Example: lastPage 3 and currentPage 1 give true, so load-more is
                            // re-enabled. On page 3 of 3 it stays off. Refresh stays off after any
                            // successful reply.
                            boolean hasMore = mInformationListModel.getData().getPaging().getLastPage() > mInformationListModel.getData().getPaging().getCurrentPage();
                            ptrLayout.setEnableLoadMore(hasMore);
                            // A refresh (page 1) rebuilds the rows from the shown item before the
                            // results are appended.
                            if (page == 1) {
                                list = new ArrayList<>();
                                list.add(meta);
                                adapter.setList(list);
                            }
                            // New rows are appended after the existing ones; with the item
                            // animator removed, no change animation is shown.
                            adapter.addList(mInformationListModel.getData().getMeta());
                        }
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // After a failure both gestures are re-enabled. page is stepped back,
                        // so a retry asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                        ptrLayout.setEnableLoadMore(true);
                        ptrLayout.setEnableRefresh(true);
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called from onStop, finish and onDestroy, so list players are released when the screen
        // is backgrounded as well as when it closes.
        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }
    }
}
