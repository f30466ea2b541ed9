/*
 * Shows a paged list of articles for one catalog in a ListView inside a pull-to-refresh layout,
 * with a vertical header container above the articles that holds a component area. onCreate builds
 * that header and a result callback, whose class subclasses can pick, and the data invoker reports
 * to that callback; initView wires up the list, adapter and listeners; the first onResume after
 * each initView starts the first refresh. doRefresh and onLoadMore share pageNum and the isLoading
 * guard and both go through getNewsListData, while the callback's success or fault clears
 * isLoading, fills the adapter or rolls the page back, and finishes the refresh layout. Cached
 * item heights and scroller flags let the toolbar action jump between the top and the last saved
 * position, and video playback is paused or stopped as the fragment is paused, hidden or unchosen.
 */
package com.ixnevex.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.interfaces.LBSNavigate;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.LBSRefreshLocation;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.utils.TabLayoutColorKt;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 资讯列表
 */
public class BaseNewsListFragment extends HqySBFragment implements ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener, PlayClickListener {

    /**
     * Headers are all added in initView before setAdapter is called, so they stay above the
     * article rows.
     */
    public ListView mCatalogContentItemListView;

    protected BaseAdaptor adaptor;
    protected String catalogID;
    protected TextView emptyTipsText;
    /**
     * One-based page index: doRefresh resets it to 1, onLoadMore increments it before the request,
     * and fault rolls it back when a request fails.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    /**
     * Guards against overlapping requests; doRefresh and onLoadMore set it, and the callbacks
     * clear it (success only when the adaptor is non-null).
     */
    protected boolean isLoading = false;
    /**
     * Reset by initView and onDestroy, then set by the first onResume, so each new view triggers
     * onRefresh exactly once from onResume.
     */
    protected boolean attached = false;
    protected CatalogItem catalogItem;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected NewsListDataInvoker dataInvoker;
    protected BaseDataInvokeCallBack dataCallback;
    protected ComponentContainer componetContainer;
    protected boolean haveBanner = false;
    protected LinearLayout headerViewContainer;
    protected XSmartRefreshLayout mXSmartRefreshLayout;

    /**
     * Created lazily on the first play icon click; every lifecycle use checks it for null first.
     */
    private VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * 导航特效为1时添加在列表顶部的头部
     */
    protected View sohuHeaderView;

    /**
     * 返回这个页面需要用到的回调，增加子类回调对象给Adaptor子类复杂封装的灵活性
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        // initCallBackInstance calls the first public constructor with this fragment as its only
        // argument, so any returned class must accept that. An inner class whose declared
        // constructor takes no parameters fits, because it takes the enclosing instance
        // implicitly.
        return BaseNewsDataInvokeCallBack.class;
    }


    /**
     * @作用 创建回调实例
     */
    @SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
    private void initCallBackInstance() {

        Class<? extends BaseDataInvokeCallBack> clazz = getDataInvokeCallBackClass();
        try {
            // If construction throws, the exception is only printed and dataCallback stays null,
            // so the invoker is then built with a null callback.
            dataCallback = (BaseDataInvokeCallBack) clazz.getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected void initDataInvoker() {
        // Must run after initCallBackInstance, because the invoker captures whatever dataCallback
        // holds at this moment.
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance rather than per view, and attached to the list as a
        // header in initView.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        //默认栏目为空
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);



        // The callback has to exist before the invoker is built, so these two calls must stay in
        // this order.
        initCallBackInstance();
        initDataInvoker();
    }

    /**
     * @作用 在这个方法中将子类创建的控件实例化
     */
    @Override
    public void initView() {

        // A recreated view starts again at page 1 with no request pending, and onResume will
        // refresh it.
        attached = false;
        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        mXSmartRefreshLayout = (XSmartRefreshLayout) mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // One-shot pre-draw listener that measures the first screen of items. It records
        // visibleItemCount and firstPageLastItemOffset and then unregisters itself.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // 执行到此处listView的子控件已经测量完毕，所以可以通过getChildAt()函数安全的摘取子控件。
                if (mCatalogContentItemListView.getChildCount() == 0) {
                    // Returning true lets the frame draw; the listener stays registered until the
                    // list actually has children.
                    return true;
                }

                View firstView;
                View lastView;
                int firstViewIndex = 0;
                // 得到和屏幕边缘相交的第一个子view
                firstViewIndex = mCatalogContentItemListView.getFirstVisiblePosition();
                firstView = mCatalogContentItemListView.getChildAt(firstViewIndex);

                // Skips children that have zero height or are GONE, such as empty headers, and
                // stops once the index reaches the child count.
                while (firstView != null && (firstView.getHeight() == 0 || firstView.getVisibility() == View.GONE)) {
                    firstViewIndex++;
                    firstView = mCatalogContentItemListView.getChildAt(firstViewIndex);

                    if (firstViewIndex >= mCatalogContentItemListView.getChildCount()) {
                        break;
                    }
                }


                int firstViewTop = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getFirstVisiblePosition()).getTop();
                int lastViewBottom = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom();
                // The span from the top of the first visible child to the bottom of the last
                // child. The partial offset is only computed when this exceeds the list's own
                // height, that is, when the content spills past one screen.
                int listViewHeight = lastViewBottom - firstViewTop;
                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition();

                int realListViewHeight = mCatalogContentItemListView.getHeight();

                if (listViewHeight > realListViewHeight) {
                    lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                    if (lastView != null) {
                        // Walks back from the last visible position past children with zero height
                        // or GONE visibility.
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0
                                || lastView.getVisibility() == View.GONE)) {
                            visibleItemCount--;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);

                        }
                        // The visible part of the last item. For example, an item 300 px tall
                        // whose bottom sits at 1100 in a 1000 px list gives 300 - (1100 - 1000) =
                        // 200 px.
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - realListViewHeight);
                    }
                    Log.d(TAG, this + "  " + "onPreDraw visibleItemCount :  " + visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset + "  listViewHeight: " + realListViewHeight + " lastView.getTop() :: " + lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() + " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition() + " totalHeight : " + listViewHeight);
                }

                // Removed after the first pass that had children, so the measurement runs once per
                // view.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        //试着监听滚动，用来判断scroller需要走的是哪一步
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only when scrolling settles does the flag change: 2 if the estimated offset
                // exceeds one list height, otherwise 1. handleScroller reads these flags to decide
                // where to jump.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        // The hasScrollerFlag checks keep an unchanged state from setting the same
                        // flag again.
                        if (scrollOverFirstPage() && !hasScrollerFlag(2)) {
                            setScrollerFlag(2);
                        } else if (!scrollOverFirstPage() && !hasScrollerFlag(1)) {
                            setScrollerFlag(1);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the height seen at firstVisibleItem, keyed by that position, for
                // getListViewScrollY to add up later.
                final View itemView = mCatalogContentItemListView.getChildAt(firstVisibleItem);
                if (itemView != null) sparseArrayListViewItemHeight.put(firstVisibleItem, itemView.getHeight());

            }
        });

        // Keeps an adaptor already set through setAdaptor or kept from a previous view.
        if (adaptor == null) {
            adaptor = new NewsListItemStyleAdaptor(getActivity(), this);
        } if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }

        setNid(catalogID);

        // Catalog style 51 always replaces the adaptor, even one passed in through setAdaptor.
        if (this.catalogItem != null && this.catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), this.catalogItem, this);
        }

        // Headers appear in the order they are added: the location chooser (LBS catalogs only),
        // then the special-effect-1 header, then the component container.
        addLBSChosoeHeader();

        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }
        mCatalogContentItemListView.addHeaderView(headerViewContainer);

        // Only the style adaptor receives the catalog here; BigImageNoSliceLineAdaptor already
        // received it through its constructor.
        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = this.catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getMessage() + "");
            }
        }

        mCatalogContentItemListView.setFooterDividersEnabled(false);

        // Must follow every addHeaderView call above.
        mCatalogContentItemListView.setAdapter(adaptor);

        // This fragment receives both pull-down refresh and load-more through
        // onRefresh(RefreshLayout) and onLoadMore(RefreshLayout).
        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setOnItemClickListener(this);
        loadingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the state image retries only when it is not already showing the loading
                // state, and shows that state before refreshing.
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
     * True when the estimated scroll distance is more than one list height.
     */
    private boolean scrollOverFirstPage() {
        return getListViewScrollY() > mCatalogContentItemListView.getHeight();
    }

    /**
     * Estimates the scroll offset by adding the cached heights of all positions above the first
     * visible one (positions never seen count as 0) plus how far the first child sits above the
     * top. For example, heights 200 and 300, first visible position 2 and a child top of -50 give
     * 550.
     */
    private int getListViewScrollY() {
        int start = mCatalogContentItemListView.getFirstVisiblePosition();
        int eachCellIterator = 0;
        for (int x = 0; x < start; ++x) {
            eachCellIterator = eachCellIterator + sparseArrayListViewItemHeight.get(x, 0);
        }
        View view = mCatalogContentItemListView.getChildAt(0);
        return (view != null) ? eachCellIterator + (-view.getTop()) : eachCellIterator;
    }
    /**
     * 通用顶部间隔逻辑
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);//去掉滚动条
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // Every list gets a divider of the dimen1 height; timeline catalogs replace the drawable
        // below.
        final int height = view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1);
        mCatalogContentItemListView.setDividerHeight(height);


        SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);

        // The list tags default to a non-timeline list and are switched on only for timeline
        // catalogs below.
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);

        // Applies only to catalogs of type "42" that are not style 51 and whose navigate has a
        // selected font.
        if (catalogItem.getCatalogStyle() != 51
                && "42".equals(catalogItem.getCatalog_type())
                && getNavigate() != null
                && getNavigate().getFont_selected() != null) {
            mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(getNavigate(), view.getContext()));
            mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);
            mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The divider drawable needs the measured width, so it is built in a one-shot
                    // pre-draw listener that removes itself first.
                    mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int width = mCatalogContentItemListView.getMeasuredWidth() -
                            mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                    final Drawable dividerDrawable = ListDividerLayerUtilKt.generateDividerDrawable(view.getContext(), width, TabLayoutColorKt.getTabLayoutStateColor(view.getContext(), getNavigate().getSecond_navigate()).second.intValue());
                    mCatalogContentItemListView.setDivider(dividerDrawable);
                    // ListView.setDivider resets the divider height to the drawable's intrinsic
                    // height, so the dimen1 height is applied again afterwards.
                    mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
                    return true;
                }
            });

        }
    }
    @Nullable
    @Override
    public Navigate getNavigate() {
        // The catalog's own navigate overrides the one inherited from the parent class.
        if (catalogItem != null && catalogItem.getNavigate() != null) return catalogItem.getNavigate();

        return super.getNavigate();
    }

    /**
     * @作用 如果是LBS栏目需要添加一个头部来选择定位,子类依照自己情况决定是否调用
     */
    protected void addLBSChosoeHeader() {

        // Needs catalogItem to be set already, which initView does before calling this method.
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader headerView = new LocationChooseHeader(getActivity());
            headerView.catalogItem = catalogItem;
            headerView.tag = FGTag.TagID;
            headerView.setVisiableHeight(height);
            mCatalogContentItemListView.addHeaderView(headerView);
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the registration done in registerMulti from onAttach.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        if (adaptor != null && adaptor.getListContentData() != null) {
            adaptor.getListContentData().clear();
        }
        attached = false;
        if (componetContainer != null)
            componetContainer.dispose();

        this.componetContainer = null;

        // Reset so that the next onRefresh for this instance skips the location step once more.
        isFirst = true;
        if(mVideoListPlayerUtil!=null){
            mVideoListPlayerUtil.onDestroy();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // ListView positions count header rows, so the header count is subtracted; a tap on a
        // header gives a negative index and is ignored.
        position = position - mCatalogContentItemListView.getHeaderViewsCount(); // 减去头部个数

        if(position<0){
            return;
        }

        ArticleItem articleItem = (ArticleItem) adaptor.getItem(position);
        articleItem.setParentId(catalogID);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);
    }


    @Override
    public void onPlayIcoClick(View v,final ViewGroup parent , final ArticleItem item) {
        // Created on the first play tap and reused afterwards for this list.
        if(mVideoListPlayerUtil==null){
            mVideoListPlayerUtil=new VideoListPlayerUtil(getActivity(),mCatalogContentItemListView);
        }
        // A non-empty goods id is passed as a flag, and the click listener opens the item the same
        // way onItemClick does.
        mVideoListPlayerUtil.setPlayerContainer(v, parent, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(),item.getType(),item,catalogItem);
            }
        });

        mVideoListPlayerUtil.setVideoDetail(catalogID+"", item);
    }


    @Override
    public int getLayoutResID() {

        // This layout must provide the mLoadingView, mXSmartRefreshLayout,
        // mCatalogContentItemListView and emptyTipsText ids used by this class.
        return R.layout.fragment_catalog_itemcontent;
    }

    /**
     * Only takes effect if called before initView, and a style-51 catalog still replaces it.
     */
    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * The first onRefresh always refreshes directly; later ones for LBS catalogs in auto mode with
     * GPS on start a location refresh instead.
     */
    boolean isFirst = true;

    @Override
    public final void onRefresh() {
        if (getActivity() == null) return;

        boolean lbsAutoRefresh = new AppConfig(getActivity()).lbsIsAutoMode() && Utility.gpsIsOpen(getActivity());
        if (catalogItem != null && catalogItem.getLbsItem() != null
                && !isFirst && lbsAutoRefresh) {

            // Receives this fragment as its LBSNavigate; doRefresh is not called on this branch.
            LBSRefreshLocation refreshLocation = new LBSRefreshLocation(this);
            refreshLocation.start(getActivity());

        } else {
            isFirst = false;
            doRefresh();
        }
    }

    /**
     * Both values are written by the pre-draw listener in initView.
     */
    private int visibleItemCount = -1;
    private int firstPageLastItemOffset = 0;

    /**
     * a sparse array to make up a list view item height
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();

    /**
     * The page to restore if a refresh fails: the current page when the list already holds items,
     * otherwise 0.
     */
    private int pageNumBeforeRefresh = 1;

    public final void doRefresh() {
        if (isLoading) return;
        isLoading = true;
        // For example, after pages 1 to 3 are loaded, 3 is saved; if the refresh fails, fault
        // restores 3 so the next load-more asks for page 4.
        pageNumBeforeRefresh = adaptor != null && adaptor.getCount() > 0 ? pageNum : 0;
        pageNum = 1;
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }

        // Cached data is shown only when the list is empty. Because success clears isLoading, it
        // is set again here while the network request is still pending.
        ArticleListData data = CacheDataKt.readData(this, catalogID, ArticleListData.class);
        if (adaptor != null && adaptor.getCount() == 0 && dataCallback != null && data != null && data.articleList.size() > 0) {
            dataCallback.success(data);
            isLoading = true;
        }
        getNewsListData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach; onDestroy unregisters the receiver.
        registerMulti();
    }

    @Override
    public void onPause() {

        if(mVideoListPlayerUtil != null){
            // pagePause is set before pausing.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }

        super.onPause();
        if (componetContainer != null
                && componetContainer.mMultiVideoPlayer != null
                && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {

        if (componetContainer != null
                && componetContainer.mMultiVideoPlayer != null
                && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onStart();
        }
        // Looked up lazily on the first resume.
        if (emptyTipsText == null) emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        super.onResume();
        // The first resume after initView triggers the initial load.
        if (!attached) {
            attached = true;
            onRefresh();
        }

        if(mVideoListPlayerUtil != null){
            mVideoListPlayerUtil.getPlayer().adResume();
        }
    }

    /**
     * Handles the two actions from registerMulti: one leaves full screen, the other stops playback
     * and clears isExcode so a later stop can run again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action == null) return;
            if (componetContainer == null || componetContainer.mMultiVideoPlayer == null) return;

            if (action.equals(MultiUtils.outFullbord)) {
                componetContainer.mMultiVideoPlayer.outFullScreen();
            } else if (action.equals(MultiUtils.closeThe)) {
                stopThePlayer();
                isExcode=false;
            }
        }
    };

    /**
     * 注册视频区域广播
     */
    private void registerMulti() {

        IntentFilter intent = new IntentFilter();
        intent.addAction(MultiUtils.outFullbord);
        intent.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intent);
    }

    /**
     * 标识 我是否是显示的
     */
    boolean isVisible = false;

    /**
     * 标识 是否执行过停止
     */
    boolean isExcode = false;

    @Override
    @CallSuper
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();

    }

    /**
     * isExcode turns repeated stops into no-ops until choosed or the close broadcast clears it;
     * isHiden is set on every call.
     */
    private void stopThePlayer(){
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }

        MultiVideoMannager.getInstace().isHiden = true;
    }

    @Override
    @CallSuper
    public void choosed() {
        super.choosed();
        isExcode = false;
        showBottomDivide();

    }

    /**
     * Hides the second navigation's bottom divider when the navigate's special effect is 1 or 2
     * and a stub tab layout is in use; otherwise it shows it, and an exception also shows it.
     */
    protected void showBottomDivide() {
        Fragment fragment = getRootFragment();
        if (fragment instanceof SecondNav) {
            SecondNav secondNav = (SecondNav) fragment;
            try {
                if (getNavigate() != null && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2) && secondNav.getIsStubTabLayout()) {
                    secondNav.setTableBottomDivideVisible(false);
                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((SecondNav) fragment).setTableBottomDivideVisible(true);
            }
        }
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.i("test", "player:setUserVisibleHint");
        // When the fragment stops being visible to the user, list video playback is stopped.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
            if(mVideoListPlayerUtil!=null){
                mVideoListPlayerUtil.stopPlay();
            }

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Hiding stops the list player and the component windows and marks the shared manager as
        // hidden.
        if (hidden) {
            if(mVideoListPlayerUtil!=null){
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    /**
     * Swaps in the LBS id before every request; no request is made when the id is null or the
     * invoker has been destroyed.
     */
    protected void getNewsListData() {
        matchLBSCataglogId();
        if (dataInvoker != null && catalogID != null) dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
    }

    /**
     * @作用 LBS的栏目的列表中，需要根据选择的地点设置当前的nid
     */
    protected final void matchLBSCataglogId() {

        // catalogID is overwritten, so the cache key, parentId and video detail use the LBS id
        // from then on.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId()))
            catalogID = catalogItem.getLbsNavigateDataId();
    }

    @Override
    public final void onLoadMore() {

        // Also blocked while a refresh is running; the page number rises before the request, and
        // fault decrements it again.
        if (isLoading) return;
        isLoading = true;
        pageNum++;
        getNewsListData();
    }


    @Override
    public void setChooseLocationVisible(boolean chooseLocationVisible) {
        this.chooseLocationVisible = chooseLocationVisible;
    }

    boolean chooseLocationVisible = false;

    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }


    @NotNull
    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }

    /**
     * 数据回调处理
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object error) {
            isLoading = false;
            // Rollback example: a failed load of page 3 returns to 2, while a failed refresh (page
            // 1) restores pageNumBeforeRefresh.
            pageNum = pageNum == 1 ? pageNumBeforeRefresh : pageNum - 1;
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // An empty list shows the network state when there is an error and the no-content
            // state when there is none; a list that already has items just hides the state view.
            if (error != null&&adaptor!=null&&(adaptor.getListContentData()==null||adaptor.getListContentData().size()==0)) {
                showStateView("network", false);
            } else if (adaptor!=null&&(adaptor.getListContentData()==null||adaptor.getListContentData().size()==0)) {
                showStateView("noContent", false);
            }else{
                closeStateView();
            }
        }
    }


    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

        public BaseNewsDataInvokeCallBack() {
        }

        @Override
        public void success(ArticleListData msg) {
            // Only the first page is cached, keyed by catalogID and stored as text of orginData;
            // doRefresh reads it back.
            if (pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, "" + msg.orginData);
            }
            Log.w("zxd", "getData Success");
            // With no adaptor this returns before isLoading is cleared.
            if (adaptor == null) return;
            isLoading = false;

            final JSONObject dataObj = msg.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(dataObj)) {
                initFloatWin(dataObj);
            } else {
                hideFloatWin();
            }

            // The first page replaces both the articles and the components; later pages append to
            // them.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
                componetContainer.updateComponent(msg.componentItems);

            }

            // The more flag decides whether load-more stays open or shows that there is no more
            // data.
            if (msg.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(msg.articleList);
            } else {
                adaptor.getListContentData().addAll(msg.articleList);
            }
            adaptor.notifyDataSetChanged();

            // Components alone are enough to hide the empty state.
            if ((adaptor.getListContentData() != null && adaptor.getListContentData().size() != 0) || msg.componentItems.size() != 0) {
                closeStateView();
            } else {
                showStateView("noContent", false);
            }
        }
    }


    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public final void f5() {
        // Jumps to the top, then starts an automatic refresh after a 200 ms delay.
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }



    protected int lastSelectedPosition = 0;
    protected int lastSelectedPositionOffset = 0;
    @Override
    public final void gun() {

        // Saves the current position first so that handleScroller can return to it.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {

        // Flag 1 returns to the saved position and switches to flag 2; flag 2 saves the position,
        // switches to flag 1 and jumps to the top. Every path returns true.
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mCatalogContentItemListView.setSelection(0);
            return true;
        }

        return true;
    }

    private void setScrollParams() {
        // Saves the adapter position of the first visible row and its top offset, for
        // setSelectionFromTop.
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        final View itemView = mCatalogContentItemListView.getChildAt(0);
        if (itemView != null)
            lastSelectedPositionOffset = itemView.getTop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        //put in bundle
        savedInstanceState.putString("id", catalogID);
        // Uses the same keys, "id" and "catalog", that initView reads back.
        savedInstanceState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10086 that came back OK are forwarded to
        // LBSChooseListener, with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }
}
