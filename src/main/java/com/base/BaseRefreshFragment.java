package com.base;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.R;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A navigation page that lists items of type I in a pull-to-refresh RecyclerView: the presenter
 * P loads pages of T, pulling down calls its refresh(), pulling up its loadMore(), and the subclass
 * turns each outcome into rows of baseAdapter (BaseRefreshContract.BaseRefreshView).
 *
 * <p>The layout (getLayoutResID, by default core_fragment_base_refresh) holds refreshLayout,
 * recyclerView and the loadingLayout of the state views.
 */
public abstract class BaseRefreshFragment<P extends BaseRefreshContract.BaseRefreshPresenter, T, I>
        extends BaseNavigateFragment implements BaseRefreshContract.BaseRefreshView<T> {

    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    public static final String TYPE_NO_CONTENT = "noContent";
    public static final String TYPE_LOADING = "loading";

    protected P p;
    protected BaseAdapter<I> baseAdapter;
    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;

    protected abstract BaseAdapter<I> getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract P getPresenter();

    public P getP() {
        return p;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.core_fragment_base_refresh;
    }

    /** Creates presenter and adapter and wires the list and its refresh layout. */
    @Override
    public void initView() {
        // The presenter and adapter are made before anything is wired, so the RecyclerView gets
        // the adapter and the gesture listeners can reach the presenter. getPresenter may return
        // null, hence the checks in the listeners.
        p = getPresenter();
        baseAdapter = getAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // A layout without these ids leaves the list or the pull gestures unwired rather than
        // failing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(getLayoutManager());
            recyclerView.setAdapter(baseAdapter);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // The gestures only forward to the presenter; the subclass's BaseRefreshView
                    // callbacks turn the outcome into rows.
                    if (p != null) p.refresh();
                }
            });
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (p != null) p.loadMore();
                }
            });
        }
    }
}
