/*
 * Base fragment for an expandable news list with pull-to-refresh and load-more, a header container
 * that hosts a multi-video player, and a toggle between the top of the list and a saved scroll
 * position. SmartRefresh callbacks are forwarded to the no-argument onRefresh and onLoadMore that
 * subclasses supply, and the first onResume starts one initial refresh. The video player is paused
 * and started with the fragment lifecycle and stopped on hide or deselection. A local broadcast
 * receiver is registered in onAttach and unregistered in onDestroy. BaseDataInvokeCallBack.fault
 * rolls back the paging state and picks which state view to show.
 */
package com.ixnevex.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashExpandableListView;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.util.List;
import java.util.Map;

public abstract class BaseExpandListFragment<
        T extends BaseExpandableListAdapterX<Parent, Child, K, E>,
        Parent extends List<K>,
        Child extends Map<K, List<E>>,
        K, E>
        extends HqySBFragment implements XRefreashExpandableListView.IXListViewListener,
        OnRefreshLoadMoreListener, ToolBarActionF5OrTop {

    /**
     * Stays -1 until the first onScroll with a nonzero count. It then holds the number of rows
     * visible on the first screen, which onScrollStateChanged uses as its threshold.
     */
    private int visibleItemCount = -1;
    public ExpandableListView mCatalogContentItemListView;
    /**
     * Starts at 1, and fault subtracts one from it on every failed request.
     */
    protected int pageNum = 1;
    protected final int pageSize = 20;
    /**
     * Written by setScrollParams and restored by handleScroller so the list can go back to where
     * it was before jumping to the top.
     */
    protected int lastSelectedPositionOffset = 0;
    protected int lastSelectedPosition;
    protected boolean isLoading = false;
    /**
     * False until the first onResume, which sets it and runs onRefresh exactly once.
     */
    protected boolean attached = false;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";
    protected T adaptor;
    protected XSmartRefreshLayout refreshLayout;
    protected TextView emptyTipsText;
    public View mEmptyContent;
    protected LinearLayout headerViewContainer;
    protected ComponentContainer componetContainer;
    protected Parent groupLabel;
    protected Child childGropData;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_expandlist_newslist;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the activity context in onCreate, before initOther wires the component
        // container to the list and root views.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        headerViewContainer.addView(componetContainer);
    }

    @CallSuper
    @Override
    protected void initOther() {
        super.initOther();
        // The list view must already be assigned here, otherwise the container gets null and
        // setOnScrollListener below throws.
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, flag 2 is set if the first visible position has passed the
                // first screen, and flag 1 is set otherwise. For example, if the first screen
                // showed 8 rows, stopping at position 10 sets flag 2 and stopping at 3 sets flag
                // 1. A flag is only set when it is not already set, and nothing happens before the
                // count is captured.
                if (visibleItemCount == -1) {
                    return;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    if ((view.getFirstVisiblePosition() >= visibleItemCount && !hasScrollerFlag(2))) {
                        setScrollerFlag(2);
                    } else if (view.getFirstVisiblePosition() < visibleItemCount && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a -1 or 0 value is replaced, so the first nonzero visible count is kept and
                // later scroll events do not change it.
                if (BaseExpandListFragment.this.visibleItemCount == -1 ||
                        BaseExpandListFragment.this.visibleItemCount == 0) {
                    BaseExpandListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });

    }
    @CallSuper
    public void doRefresh() {
        // Stops both the windowed and the small video UI before a refresh. Overrides must call
        // this because of @CallSuper.
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onAttach. The group and child collections are then
        // cleared in place.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (childGropData != null) {
            childGropData.clear();
        }
        if (groupLabel != null) {
            groupLabel.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    protected final void addLBSChosoeHeader(CatalogItem item) {
        // Nothing is added unless the catalog item carries an LBS item. The header height comes
        // from the dime_fifty dimension.
        if (item == null || item.getLbsItem() == null) {
            return;
        }
        int mFifty = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
        LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
        locationChooseHeader.catalogItem = item;
        locationChooseHeader.tag = FGTag.TagID;
        locationChooseHeader.setVisiableHeight(mFifty);
        mCatalogContentItemListView.addHeaderView(locationChooseHeader);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results with request code 10086 and RESULT_OK are passed on to the
        // LBSChooseListener singleton, along with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(intent, BaseExpandListFragment.this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // While the shared manager's isHandPause is set, lifecycle events leave the player
            // alone, both here and in onResume.
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onStart();
            }
        }
        // Looked up lazily from mRootView the first time the fragment resumes.
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        if (!attached) {
            attached = true;
            this.onRefresh();
        }
    }

    /**
     * For an outFullbord action the player leaves full screen. For a closeThe action the player is
     * stopped and isExcode is cleared, so a later stopThePlayer call can stop it again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action != null && componetContainer != null) {
                if (componetContainer.mMultiVideoPlayer != null) {
                    if (action.equals(MultiUtils.outFullbord)) {
                        componetContainer.mMultiVideoPlayer.outFullScreen();
                    } else if (action.equals(MultiUtils.closeThe)) {
                        stopThePlayer();
                        isExcode = false;

                    }
                }
            }
        }
    };
    private void registerMulti() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MultiUtils.outFullbord);
        intentFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(mReceiver, intentFilter);
    }
    @CallSuper
    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    /**
     * Only ever set to true, inside setUserVisibleHint.
     */
    boolean isVisible = false;
    /**
     * Guards stopThePlayer: once true, later calls skip the container stops but still mark the
     * manager hidden. choosed and the closeThe broadcast reset it to false.
     */
    boolean isExcode = false;
    private void stopThePlayer() {
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }
    @CallSuper
    @Override
    public void choosed() {
        super.choosed();
        isExcode = false;
    }
    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("test", "player:setUserVisibleHint");
        // Branches on getUserVisibleHint() rather than on the isVisibleToUser argument.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");

        } else {
            Log.i("test", "player:hiden?:GONE");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);

        // Hiding stops the video UI and marks the manager hidden. Showing again does nothing here.
        if (hidden) {
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Routes SmartRefresh events to the final onRefresh and onLoadMore bridges in this class.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public final void f5() {
        // Jumps to the top first, then starts an automatic refresh after a 200 ms delay.
        mCatalogContentItemListView.setSelection(0);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position before jumping to the top and sets flag 1, so the next
        // handleScroller call returns to the saved place.
        setScrollParams();
        setScrollerFlag(1);
        this.mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        }
        if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mCatalogContentItemListView.setSelection(0);
            return true;
        }
        return true;

    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View firstView = mCatalogContentItemListView.getChildAt(0);
        // The offset is the first child's top, which is negative when that row is partly scrolled
        // off. With no child, the previous offset is kept.
        if (firstView != null) {
            lastSelectedPositionOffset = firstView.getTop();
        }
    }

    /**
     * Inner class, so it shares the fragment's paging and refresh state. fault clears isLoading,
     * undoes one page and stops both refresh animations before choosing a state view.
     */
    public abstract class BaseDataInvokeCallBack<CallBack> implements DataInvokeCallBack<CallBack> {
        @Override
        public void fault(Object o) {
            isLoading = false;
            pageNum --;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            //如果数据处于空数据状态时，显示异常页面，否则关闭异常页面
            if (adaptor != null) {
                Map childDatas = adaptor.getBaseExpandableLisChilds();
                //如果没有请求到数据时，则直接显示异常页面
                if (childDatas == null || childDatas.size() == 0) {
                    // A null argument shows the "noContent" view and any other value shows the
                    // "network" view. This only happens while the adapter holds no child data.
                    if (o == null) {
                        showStateView("noContent", false);
                    } else {
                        showStateView("network", false);
                    }
                } else {
                    closeStateView();
                }
            } else {
                closeStateView();
            }
        }
    }

}
