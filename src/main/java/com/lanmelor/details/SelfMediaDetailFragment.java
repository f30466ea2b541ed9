/*
 * Shows one author's content list of a single type as a pull-to-refresh, load-more RecyclerView.
 * onCreateView reads the arguments packed by newInstance, builds the views and asks for page 1.
 * Refresh resets the page counter to 1 and load-more advances it, and both turn off the two
 * gestures until getListData's observer answers. A successful answer replaces the adapter's rows
 * on page 1 or appends them on later pages, and the paging block decides whether more pages
 * remain. A failure rolls the counter back so the same page can be asked for again.
 */
package com.lanmelor.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.details.adapter.SelfMediaDetailListAdapter;
import com.lanmelor.details.been.article.ArticleListMode;

import java.util.List;
import java.util.Objects;

/**
 * 自媒体详情-文章列表
 */
public class SelfMediaDetailFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    private XSmartRefreshLayout ptrLayout;
    private RecyclerView recyclerView;
    private SelfMediaDetailListAdapter adapter;

    /**
     * Content type sent to the API and to the adapter, where it picks the row layout; 1 stays only
     * when there are no arguments at all, since a Bundle without the key yields 0.
     */
    private int type = 1;
    /**
     * Page counter starting at 1; it is the only paging state and is shared by refresh, load-more
     * and the response observer.
     */
    private int page = 1;
    private int perPage = 10;
    private String author_id;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before initView because the adapter is built with type; author_id stays null
        // without arguments and is sent as is.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            author_id = getArguments().getString("author_id");
        }

        View view = inflater.inflate(R.layout.media_article_list_layout, container, false);
        initView(view);
        // Every newly created view starts again from page 1, so a re-created view reloads the
        // first page rather than continuing.
        page = 1;
        getListData();
        return view;
    }


    /**
     * Packs the author id and type into the arguments so that onCreateView can read them back,
     * including after the fragment is re-created.
     */
    public static SelfMediaDetailFragment newInstance(String authorId, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("author_id", authorId);
        SelfMediaDetailFragment fragment = new SelfMediaDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        ptrLayout = view.findViewById(R.id.refreshLayout);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter keeps this type for its whole life, so type must already be set when this
        // runs.
        adapter = new SelfMediaDetailListAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);
    }

    /***************************  数据相关 **************************/
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures stay off while a request runs, so a refresh cannot reset page under a
        // pending load-more, or the other way round.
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
        DataInvokeUtil
                .getLanmeLorApi()
                .getSelfMediaNumberArticle(author_id, type, page, perPage)
                .compose(TransUtils.fastJSonTransform(ArticleListMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Objects.requireNonNull(new BaseController()).new BaseObserver<ArticleListMode>() {
                    @Override
                    public void onNext(ArticleListMode result) {

                        //以下两行 刷新 与 加载成功的状态提示
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        // Refresh is re-enabled for every answer, but load-more is set only inside
                        // the state check below; when state is false or reading the data throws,
                        // it keeps its earlier value, which is off after any gesture.
                        ptrLayout.setEnableRefresh(true);

                        try {
                            if (result.isState()) {
                                // More pages exist only while lastPage exceeds currentPage:
                                // lastPage 3 with currentPage 2 keeps load-more on, and
                                // currentPage 3 turns it off.
                                boolean hasMore = result.getData().getPaging().getLastPage() > result.getData().getPaging().getCurrentPage();
                                ptrLayout.setEnableLoadMore(hasMore);
                                // The local counter decides, not the response: page 1 replaces all
                                // rows, and any later page is appended after the existing ones.
                                if (page == 1) {
                                    adapter.setListData((List) result.getData().getMeta());
                                } else {
                                    adapter.addListData((List) result.getData().getMeta());
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both gestures are re-enabled so the user can try again; a
                        // failed load-more page is requested again next time.
                        if (page > 1) {
                            // Example: a failed load of page 3 leaves page at 2, so the next
                            // load-more asks for 3 again; a failed page 1 stays 1.
                            page--;
                        }
                        ptrLayout.setEnableLoadMore(true);
                        ptrLayout.setEnableRefresh(true);

                        //以下两行 刷新 与 加载成功的状态提示
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Opens BaoLiaoDetailActivity; a FragmentActivityBase host starts it through its own
     * two-argument startActivity, and any other host through the fragment.
     */
    @Override
    public void onClick(int position) {
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        if (getActivity() instanceof FragmentActivityBase) {
            ((FragmentActivityBase) getActivity()).startActivity(intent, false);
        } else {
            startActivity(intent);
        }
    }
}
