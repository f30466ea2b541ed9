/*
 * Builds the shared pull-to-refresh list screen for a news catalog. initArgs reads the catalog id
 * and item from the arguments. initView wires a refresh layout around a header-capable
 * RecyclerView whose adapter and layout manager come from subclasses, and stacks optional headers
 * above the items. Subclasses load data through the refresh and load-more callbacks and push
 * component rows through addComponent. A scroll listener, gun and handleScroller share the
 * scroller flag plus a saved position and offset, so one toolbar action can toggle between the top
 * of the list and the place the user left.
 */
package com.ixnevex.newsmodule.fragment.nav2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.FuckHeaderAndFooterContainer;
import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the concrete adapter type, so subclasses get recyclerAdapter back without casting.
 */
public abstract class BaseRecyclerListFragment<T extends BaseRecyclerAdapter> extends HqySBFragment implements OnRefreshLoadMoreListener, ToolBarActionF5OrTop {
    public RecyclerViewHF recyclerView;
    public XSmartRefreshLayout refreshLayout;

    protected ComponentContainer componetContainer;
    protected LinearLayout headerViewContainer;

    protected View sohuHeaderView;
    protected T recyclerAdapter;

    protected TextView emptyTipsText;
    protected CatalogItem catalogItem;
    protected String catalogID;

    /**
     * Pages are numbered from 1; subclasses reset this to 1 on refresh, raise it on load more, and
     * ask for perPageSize items each time.
     */
    protected int pageIndex = 1;
    protected int perPageSize = 15;

    /**
     * First visible adapter position and its top in pixels, written by setScrollParams and read by
     * handleScroller to return to where the user was.
     */
    private int lastSelectedPosition;
    protected int lastSelectedPositionOffset = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist;
    }

    @Override
    @CallSuper
    protected void initArgs() {
        super.initArgs();
        // Fresh fragment arguments win and replace the saved bundle, so a later restore reads the
        // same id and catalog; otherwise the saved bundle is used, and with neither both fields
        // stay null.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
    }

    /**
     * Wraps the component view in a vertical container and gives its style adaptor catalogItem, so
     * catalogItem must already be read by initArgs.
     */
    protected void initComponentContainer() {
        headerViewContainer = new FuckHeaderAndFooterContainer(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);
    }

    @Override
    @CallSuper
    public void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText);

        loadingView = mRootView.findViewById(R.id.mLoadingView);
        initStateView();

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        // The subclass supplies both; position saving in setScrollParams and handleScroller only
        // works when the manager is a LinearLayoutManager.
        recyclerView.setLayoutManager(getLayoutManager());

        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        // Headers stack in this order: location chooser when the catalog has an LBS item, the
        // special-effect header when the navigate item's special_effect is 1, then the component
        // container.
        addLBSChosoeHeader();

        initComponentContainer();

        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            recyclerView.addHeaderView(sohuHeaderView);
        }
        recyclerView.addHeaderView(headerViewContainer);
        componetContainer.setRecyclerView(recyclerView);
        componetContainer.setRootView(mRootView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only when scrolling stops (state 0) is the flag updated: resting more than one
                // list height down sets 2, resting within the first height sets 1, and the very
                // top always sets 1. With a 1000 px tall list, stopping at offset 2500 sets 2 and
                // at 400 sets 1; an offset of exactly 1000 changes nothing.
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                Log.d(TAG, "onScrollStateChanged :: " + newState + " scrollOffset :: " +
                        scrollOffset + "  recyclerView height :: " + recyclerView.getMeasuredHeight());
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    if (scrollOffset > recyclerView.getMeasuredHeight() && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (scrollOffset < recyclerView.getMeasuredHeight() && scrollOffset > 0 && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    } else if (scrollOffset == 0) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });
    }

    protected void addComponent(List<ComponentItem> data) {
        // Null or empty data clears the old components; otherwise the container receives a new
        // ArrayList holding the same items.
        if (data == null || data.size() == 0) {
            componetContainer.clearOld();
        } else {
            ArrayList<ComponentItem> items = new ArrayList<>();
            items.addAll(data);
            componetContainer.updateComponent(items);
        }
    }

    public abstract T getRecyclerAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @CallSuper
    protected void addLBSChosoeHeader() {
        // Only catalogs with an LBS item get the location header, sized to the dime_fifty
        // dimension in pixels; recyclerView must already exist, so initView calls this after
        // setting the adapter.
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int heightLBS = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader view = new LocationChooseHeader(getActivity());
            view.catalogItem = catalogItem;
            view.tag = FGTag.TagID;

            view.setVisiableHeight(heightLBS);
            recyclerView.addHeaderView(view);

        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);

        SecondFloorHandlerKt.initFStyle(this, refreshLayout, recyclerView);

    }

    @Override
    public final void f5() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position before jumping to the top and sets flag 1, so the next
        // handleScroller call returns to the saved spot.
        setScrollParams();
        setScrollerFlag(1);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(lastSelectedPosition, lastSelectedPositionOffset);
            }
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollerFlag(1);
            setScrollParams();
            recyclerView.scrollToPosition(0);
            return true;
        }

        return true;
    }

    private void setScrollParams() {
        // Non-linear managers leave both saved values unchanged; if the first visible view is not
        // laid out, the previous offset is kept.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastSelectedPosition = layoutManager.findFirstVisibleItemPosition();
            View child = layoutManager.findViewByPosition(lastSelectedPosition);
            if (child != null) {
                lastSelectedPositionOffset = child.getTop();
            }
        }
    }

    protected void startActivity(Context context, Intent intent) {
        // FragmentActivityBase contexts use their two-argument startActivity with false; any other
        // context uses the standard call.
        if (context instanceof FragmentActivityBase) {
            FragmentActivityBase contextBase = (FragmentActivityBase) context;
            contextBase.startActivity(intent, false);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void choosed() {
        super.choosed();
        // Each time this page is chosen, the parent navigation's tab divider is updated too.
        showBottomDivide();
    }

    protected void showBottomDivide() {
        Fragment rootFragment = getRootFragment();
        // The divider is touched only under a SecondNav root. It is hidden only when
        // special_effect is 1 or 2 and the nav reports a stub tab layout; a missing navigate item,
        // any other effect value or an exception shows it.
        if (!(rootFragment instanceof SecondNav)) {
            return;
        }
        SecondNav reporterNav = (SecondNav) rootFragment;
        try {
            if (getNavigate() == null) {
                reporterNav.setTableBottomDivideVisible(true);
                return;
            } else if (getNavigate().getSpecial_effect() != 1 && getNavigate().getSpecial_effect() != 2) {
                reporterNav.setTableBottomDivideVisible(true);
                return;
            }
            if (reporterNav.getIsStubTabLayout()) {
                reporterNav.setTableBottomDivideVisible(false);
                return;
            }
            reporterNav.setTableBottomDivideVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            reporterNav.setTableBottomDivideVisible(true);
        }


    }
}
