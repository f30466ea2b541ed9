/*
 * Shows one catalog's components in a pull-to-refresh expandable list and manages the videos
 * playing inside it. A NewsListDataInvoker fetches the data, and the callback chosen by
 * getDataInvokeCallBackClass pushes the components into a ComponentContainer held in the list
 * header. onCreate must build the header, the callback and the invoker before initView attaches
 * them to the list. The first onResume calls onRefresh, which may go through LBSRefreshLocation
 * before doRefresh and getNewsListData send the request. Load-more and the list adapter belong to
 * BottomComponentChooseUtils. Visibility, pause and broadcast events stop the container's
 * multi-video windows and the lazily created list player.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashExpandableListView;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.LBSRefreshLocation;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentListFragment extends HqySBFragment implements InterfaceLayout, XRefreashExpandableListView.IXListViewListener, PlayClickListener, OnRefreshLoadMoreListener, ToolBarActionF5OrTop {

    /**
     * Shared failure handling for data callbacks. It runs on the refresh path and also undoes the
     * page count: after a failed first-page refresh, pageNum drops from 1 to 0 until the next
     * doRefresh sets it back to 1.
     */
    private abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object reason) {
            // Clearing isLoading here is what lets doRefresh run again, because its guard returns
            // early while the flag is set.
            isLoading = false;
            pageNum--;
            // Both animations are finished because the callback cannot tell whether a pull-down or
            // a load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showStateView("network", false);
        }
    }

    /**
     * Looked up lazily in onResume, the first time it is still null.
     */
    protected TextView emptyTipsText;

    /**
     * As a public inner class, its implicit public constructor takes the enclosing fragment as its
     * only argument. initCallBackInstance depends on that, so any replacement class must have the
     * same shape.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(final ArticleListData result) {
            isLoading = false;
            // The floating button group is shown or hidden on each successful load, depending on
            // the "data" object of the raw response.
            JSONObject jsonObject = result.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(jsonObject)) {
                initFloatWin(jsonObject);
            } else {
                hideFloatWin();
            }
            refreshLayout.finishRefresh();
            componetContainer.updateComponent(result.componentItems);
            // checkDefaultTabNav is posted 20 ms later so it runs after updateComponent, on a
            // later pass of the message loop. Its isDispose check covers a fragment that has gone
            // away in the meantime.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDefaultTabNav(result.componentItems);
                }
            },20);
            // An empty component list switches to the "noContent" state; any other size closes the
            // state view.
            if (result.componentItems.size() == 0) {
                showStateView("noContent", false);
            }else {
                closeStateView();
            }

        }

    }

    /**
     * 请求界面数据的CallBack类，子类可覆盖以使用不同的处理方式
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        // Default callback type; subclasses override this to handle the response differently.
        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * Created reflectively in onCreate. If reflection fails it stays null, and initDataInvoker
     * then hands null to NewsListDataInvoker.
     */
    protected BaseDataInvokeCallBack<? extends BaseMessageReciver> dataCallback;

    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> clz = getDataInvokeCallBackClass();
        try {
            // Takes the first public constructor and passes this fragment as the enclosing
            // instance of the inner callback class.
            dataCallback = (BaseDataInvokeCallBack<? extends BaseMessageReciver>) clz.getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            // A failure is only printed; nothing is retried.
            e.printStackTrace();
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ComponentListFragment() {
    }

    /**
     * 节目内容Adaptor
     */
    protected BaseExpandableListAdapter adaptor;

    public void setAdaptor(BaseAdaptor adapter) {
    }

    /**
     * Catalog id sent with each request. It comes from the "id" argument and can be overwritten by
     * matchLBSCataglogId.
     */
    protected String catalogID;

    /**
     * Vertical container that holds componetContainer. It is created in onCreate and added as a
     * list header in initView.
     */
    protected LinearLayout headerViewContainer;

    protected NewsListDataInvoker dataInvoker;

    /**
     * 当前界面的列表页码
     */
    protected int pageNum = 1;

    /**
     * 当前节目列表的每页加载数量
     */
    protected int pageSize = 15;

    /**
     * 标记是否正在加载
     */
    protected boolean isLoading = false;

    /**
     * False until the first onResume has triggered a refresh. initView and onDestroy reset it, so
     * the next onResume refreshes again.
     */
    protected boolean attached = false;

    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";

    /**
     * Kept so that initView can read "id" and "catalog" again when getFragmentArguments returns
     * null.
     */
    protected Bundle arguments = null;

    protected CatalogItem catalogItem;

    private XSmartRefreshLayout refreshLayout;

    public ExpandableListView mCatalogContentItemListView;

    public ComponentContainer componetContainer;

    /**
     * 底部公用组件获取组件，由该类管理获取组件的行为
     */
    protected BottomComponentChooseUtils bottomComponentChooseUtils;

    protected VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Position and pixel offset saved by setScrollParams before jumping to the top, so
     * handleScroller can restore them.
     */
    protected int lastSelectedPosition;
    protected int lastSelectedPositionOffset = 0;

    public void CatalogListContentPagerFragment() {
    }

    /**
     * Stays -1 until onScroll records how many rows fit on screen; that count then serves as the
     * threshold in onScrollStateChanged.
     */
    private int visibleItemCount = -1;

    protected boolean haveBanner = false;//是否有banner栏目

    /**
     * Must run after initCallBackInstance, otherwise the invoker gets no callback; onCreate calls
     * them in that order.
     */
    protected void initDataInvoker() {

        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so that initView can add it as a header.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);

        componetContainer = new ComponentContainer(getActivity());
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);

        initCallBackInstance();
        initDataInvoker();
        // Registered in onCreate and unregistered in onDestroy, which keeps the receiver bound to
        // the fragment's lifetime.
        registerMulti();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void initView() {
        // 先将标识位还原
        attached = false;
        isLoading = false;
        pageNum = 1;
        refreshLayout = (XSmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadingView = findViewById(R.id.mLoadingView);

        initStateView();
        mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Nothing happens until onScroll has recorded a row count. When the list comes to
                // rest, the first visible position is compared with that count. For example, with
                // a count of 6, resting at position 8 sets flag 2 and resting at position 3 sets
                // flag 1, each only if not already set.
                if (visibleItemCount == -1) return;
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getFirstVisiblePosition() >= visibleItemCount) {
                        if (!hasScrollerFlag(2)) {
                            setScrollerFlag(2);
                        }
                    } else if (!hasScrollerFlag(1) && view.getFirstVisiblePosition() < visibleItemCount) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parameter shadows the field, hence the qualified this. The count is recorded
                // only while it is unset or 0.
                if (ComponentListFragment.this.visibleItemCount == -1 || ComponentListFragment.this.visibleItemCount == 0) {
                    ComponentListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });
        // Fresh fragment arguments take priority; the previously kept bundle is the fallback.
        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        } else if (arguments != null) {
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        }


        // Added before headerViewContainer, so the location header sits above the components in
        // the list.
        addLBSChosoeHeader();

        mCatalogContentItemListView.addHeaderView(headerViewContainer);

        // 初始化底部栏组件获取
        bottomComponentChooseUtils = new BottomComponentChooseUtils(refreshLayout, getActivity(), mCatalogContentItemListView, FGTag.TagID, componetContainer);
        // The constructor already receives the list and the activity, but these fields are still
        // assigned directly, along with the play listener.
        bottomComponentChooseUtils.mCatalogContentItemListView = mCatalogContentItemListView;
        bottomComponentChooseUtils.activity = getActivity();
        bottomComponentChooseUtils.playClickListener = this;
        componetContainer.componentListItemStyleAdaptor.fragmentName = bottomComponentChooseUtils.CHOOSE_CPNAV;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // The list shows BottomComponentChooseUtils' adapter, not the adaptor field.
        mCatalogContentItemListView.setAdapter(bottomComponentChooseUtils.newsListItemStyleAdaptor);
        // 刷新按钮
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while already in the "loading" state, so repeated taps do not
                // start duplicate refreshes.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);

    }

    /**
     * Adds a location header of fixed dimen height, and only when the catalog carries an LBS item.
     */
    protected final void addLBSChosoeHeader() {
        if (null != catalogItem && null != catalogItem.getLbsItem() ) {
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader lbsChooseHead = new LocationChooseHeader(getActivity());
            lbsChooseHead.catalogItem = catalogItem;
            lbsChooseHead.tag = FGTag.TagID;
            lbsChooseHead.setVisiableHeight(height);
            mCatalogContentItemListView.addHeaderView(lbsChooseHead);
        }
    }

    private void registerMulti() {
        IntentFilter multiIntentFilter = new IntentFilter();
        multiIntentFilter.addAction(MultiUtils.outFullbord);
        multiIntentFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, multiIntentFilter);

    }

    /**
     * Clearing isExcode lets the next stopThePlayer call stop the windows again.
     */
    @Override
    public void choosed() {
        super.choosed();
        isExcode = false;
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }


    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log. i("test", "mReceiver action:" + action);
            // Intents are dropped when the container or its multi-video player is missing, so
            // neither branch can act on null.
            if(null == action || null == componetContainer || null == componetContainer.mMultiVideoPlayer){
                return;
            }
            if (action.equals(MultiUtils.outFullbord)) {
                componetContainer.mMultiVideoPlayer.outFullScreen();
            } else if (action.equals(MultiUtils.closeThe)) {
                // After a close broadcast the player is stopped and isExcode cleared, so a later
                // stop call runs the full stop again.
                stopThePlayer();
                isExcode = false;
            }
        }
    };

    private void stopThePlayer() {
        // isExcode makes the window stop happen once until choosed or the close broadcast resets
        // it; isHiden is set in every case.
        if (null != componetContainer && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        // When the page stops being visible to the user, only the list player is stopped; the
        // container windows are left alone.
        if (getUserVisibleHint()) {
            this.isVisible = true;

            Log.i("test", "player:hiden?:visible");
        } else {
            // 界面不可见时停掉播放
            Log.i("test", "player:hiden?:GONE");
            if (null != mVideoListPlayerUtil) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);

        // fragment显示和隐藏都会调用这个方法，隐藏时将fragment的播放关掉
        if (hidden) {
            if (null != mVideoListPlayerUtil) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);

        // The invoker is destroyed and dropped so that no further requests go out from this
        // fragment.
        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }

        // 标记页面已经退出
        attached = false;

        if (null != componetContainer) {
            componetContainer.dispose();
        }

        componetContainer = null;

        if (null != bottomComponentChooseUtils) {
            bottomComponentChooseUtils.dispose();
        }

        bottomComponentChooseUtils = null;

        if (null != mVideoListPlayerUtil) {
            mVideoListPlayerUtil.onDestroy();
        }

    }

    @Override
    public void onResume() {
        // The list player's ad resumes, and the multi-video player restarts unless the user paused
        // it by hand.
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }

        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // 当手动点击暂停时不自启动
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onStart();
            }
        }
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();

        // check 是否要刷新，跳转到别的tab在切换回来时不刷新
        if (!attached) {
            attached = true;
            onRefresh();
        } else if ("45".equals(catalogItem.getCatalog_type())) {
            if (!beforPauseIsLogin && UserInfo.isLogin(getActivity())) {
                beforPauseIsLogin = false;
                onRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("XXX", "onPause了");
        // Login state at pause, compared in the next onResume.
        beforPauseIsLogin = UserInfo.isLogin(getActivity());
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // 当手动点击暂停时不被切换的fragment再暂停
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();

            }
        }

        if (null != mVideoListPlayerUtil) {

            // pagePause is set before pause on the list player.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_empty4_component;
    }

    @Override
    public void onRefresh() {
        // 刷新数据应该先获取LBS参数，采集完毕后再刷新文章列表

        AppConfig appconfig = new AppConfig(getActivity());
        // The LBS path needs a catalog with an LBS item, a call that is not the first, LBS auto
        // mode and GPS on. Otherwise doRefresh runs directly. The very first call always goes
        // direct and clears isFirst.
        boolean mIsLbsMode = appconfig.lbsIsAutoMode();
        boolean mIsGpsOpen = Utility.gpsIsOpen(getActivity());
        boolean gps = false;
        if (mIsLbsMode && mIsGpsOpen) {
            gps = true;
        }
        if (null == catalogItem || null == catalogItem.getLbsItem() || isFirst || !gps) {
            isFirst = false;
            doRefresh();
            return;
        }

        new LBSRefreshLocation(this).start(getActivity());
    }

    boolean beforPauseIsLogin;

    boolean isExcode = false;

    boolean isFirst = true;

    /**
     * 刷新当前栏目内容的数据
     */
    public void doRefresh() {
        // Drops overlapping refreshes; the success or fault callback clears the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Videos inside the container are stopped before its components are replaced.
        componetContainer.stopWindows();
        componetContainer.stopUpSmallVideoUi();

        pageNum = 1;
        // The list exists only after initView, so before then the request is skipped but isLoading
        // stays set.
        if (mCatalogContentItemListView != null) {
            getNewsListData();
        }
    }

    protected void getNewsListData() {
        // Runs first so the request uses the LBS navigate id when there is one.
        matchLBSCataglogId();
        String zc_catid = "";
        // For catalog type "45", the logged-in user's zc_catid is sent when non-empty; otherwise
        // an empty string is sent.
        if ("45".equals(catalogItem.getCatalog_type())) {
            UserInfo userinfo = UserInfo.getUserInfo(getActivity());
            if (!TextUtils.isEmpty(userinfo.getZc_catid())) {
                zc_catid = userinfo.getZc_catid();
            }
        }

        dataInvoker.getArticleListById(catalogID, pageNum, pageSize, true, zc_catid);

    }

    /**
     * 有LBS导航数据id时，使用它作为栏目id
     */
    protected final void matchLBSCataglogId() {
        // Overwrites the catalogID field itself, so the LBS id also stays in place for later
        // requests and state saving.
        if(null != catalogItem && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())){
            catalogID = catalogItem.getLbsNavigateDataId();
        }
    }
    @Override
    public void onLoadMore() {
        // Paging is left entirely to BottomComponentChooseUtils; this fragment's pageNum is not
        // advanced here.
        bottomComponentChooseUtils.loadMore();

    }

    /**
     * 回调接口
     */
    @Override
    public void onPlayIcoClick(View view, ViewGroup parent, final ArticleItem item) {

        // Created on the first play click and shared with BottomComponentChooseUtils, so both work
        // with the same player.
        if (null == mVideoListPlayerUtil) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
            bottomComponentChooseUtils.mVideoListPlayerUtil = mVideoListPlayerUtil;

        }

        // The third argument is true when the item has a goods ID. Tapping the player container
        // opens the item's detail, with the parent id set to the current catalogID.
        mVideoListPlayerUtil.setPlayerContainer(view, parent, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });

        // The concatenation turns catalogID into a string, which becomes "null" if the id is null.
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);

    }

    /**
     * The SmartRefresh listener overloads only forward to the parameterless methods.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    protected void checkDefaultTabNav(ArrayList<ComponentItem> componentItems) {
        // Skips the work when the fragment has been disposed before this delayed call runs.
        if(isDispose()){
            return;
        }
        for (ComponentItem item : componentItems) {
            // Only widgets 999912 and 999911 trigger default tab handling, using the first element
            // of their "element" array. A component without an "element" array is skipped.
            if (item.getWidget() == 999912 || item.getWidget() == 999911) {
                try {
                    JSONObject ele = new JSONObject(item.getOrginData());
                    JSONArray jsonArray = ele.optJSONArray("element");
                    if (jsonArray == null) {
                        continue;
                    }
                    // Uses the first element; for an empty array this is null and is passed on as
                    // is. Each matching component triggers the handler in list order.
                    JSONObject newsData = jsonArray.optJSONObject(0);

                    bottomComponentChooseUtils.catalogItem = null;
                    ComponentClickUtils.handleTableComponentClick(getActivity(), item, newsData, FGTag.TagID, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                continue;
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id and catalog under the same keys that initView reads from the arguments.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 with an OK result is forwarded to LBSChooseListener, together
        // with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses mCatalogContentItemListView, so the list must already be assigned by the time this
        // runs.
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));

        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        if (bottomComponentChooseUtils != null && bottomComponentChooseUtils.catalogItem != null) {
            if ("36".equals(bottomComponentChooseUtils.catalogItem.getCatalog_type())) {
                bottomComponentChooseUtils.updateData(bottomComponentChooseUtils.catalogItem);
            }
        }

        if ("45".equals(catalogItem.getCatalog_type())) {
            onRefresh();
        }
    }

    /* 以下为实现接口中的方法 */

    @Override
    public final void f5() {
        // Scrolls to the top, then starts the refresh animation after 200 ms, which leads to
        // onRefresh through the listener.
        mCatalogContentItemListView.setSelection(0);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position, marks flag 1 and jumps to the top, so handleScroller can
        // return to the saved place.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        // Toggles between top and the saved place. With flag 1 it restores the saved row and sets
        // flag 2; with flag 2 it saves the position, jumps to the top and sets flag 1. The result
        // is true in every branch.
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mCatalogContentItemListView.setSelection(0);
        } else {
            return true;
        }
        return true;
    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        // The offset is the first child's top, usually zero or negative; with no child the
        // previous offset is kept.
        View v = mCatalogContentItemListView.getChildAt(0);
        if (v != null) {
            lastSelectedPositionOffset = v.getTop();
        }
    }
}
