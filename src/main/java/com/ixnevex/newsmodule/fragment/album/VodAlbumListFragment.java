/*
 * Shows one album's items as an expandable list with two groups, video and audio, loaded through
 * an AlbumListDataInvoker whose results arrive in the inner callback classes. onCreate creates the
 * group-label list, the child map and the invoker. initView reads the catalog id and item and
 * binds the adapter to those same collections. The first onResume after initView calls onRefresh,
 * which either starts a location refresh or runs doRefresh to request page 1. success rebuilds
 * both groups and expands the non-empty ones, while fault rolls back the page counter and picks a
 * state view; isLoading keeps requests from overlapping and is cleared by either callback.
 */
package com.ixnevex.newsmodule.fragment.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.ixnevex.newsmodule.fragment.BaseExpandListFragment;
import com.ixnevex.newsmodule.utils.AlbumListDataInvoker;
import com.ixnevex.newsmodule.utils.LBSRefreshLocation;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点播专辑新闻列表 展开列表
 */
public class VodAlbumListFragment extends BaseExpandListFragment<VodAlbumNewsListItemAdapter, List<String>, Map<String, List<CatalogItem>>, String, CatalogItem> {
    /**
     * Holds the bundle restored from "SaveArgs" in onCreate; initView falls back to it only when
     * getFragmentArguments() returns null.
     */
    protected Bundle arguments = null;
    protected String catalogID;
    protected CatalogItem catalogItem;
    protected BaseDataInvokeCallBack<? extends BaseMessageReciver> dataCallback;
    protected AlbumListDataInvoker dataInvoker;
    public final static String HAVE_BANNER = "1";
    /**
     * Stays true until the first onRefresh has gone through doRefresh, so the very first load
     * never starts a location lookup.
     */
    boolean isFirst = true;

    /**
     * The callback is created first because the invoker is constructed around it; the invoker
     * reports every response to that callback.
     */
    protected void initDataInvoker() {
        dataCallback = new BaseAlbumListDataInvokeCallBack();
        dataInvoker = new AlbumListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState)
            arguments = savedInstanceState.getBundle("SaveArgs");
        // A LinkedHashMap keeps insertion order, so child lists line up with groupLabel order
        // (video, then audio).
        childGropData = new LinkedHashMap<String, List<CatalogItem>>();
        groupLabel = new ArrayList<String>();
        initDataInvoker();
    }

    @Override
    public void initView() {
        // Cleared here so that the next onResume triggers a load for this newly built view.
        attached = false;
        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStateView("loading",false); 
                onRefresh();
            }
        });

        mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        mCatalogContentItemListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        mCatalogContentItemListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int parent, int child, long id) {
                CatalogItem item = adaptor.getChild(parent, child);
                if (item != null) {
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getCatalogStyle(), item, catalogItem);
                }
                // Returning false leaves the child click unconsumed after the item has been
                // opened.
                return false;
            }
        });
        mEmptyContent = findViewById(R.id.mEmptyContent);
        adaptor = new VodAlbumNewsListItemAdapter(getActivity());
        adaptor.setBaseExpandableListParents(groupLabel);
        adaptor.setBaseExpandableLisChilds(childGropData);
        // Fragment arguments take precedence, and the bundle restored in onCreate is used only
        // when there are none.
        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        } else if (arguments != null) {
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        }
        // Assigned only after the arguments are read, because catalogItem is still null before
        // that point.
        adaptor.catalogItem = catalogItem;
        addLBSChosoeHeader(catalogItem);
        // The header is added before the adapter is set further down.
        mCatalogContentItemListView.addHeaderView(headerViewContainer);

        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        mCatalogContentItemListView.setAdapter(adaptor);

        mEmptyContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStateView("loading",false); 
                onRefresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        attached = false;
        if (componetContainer != null)
            componetContainer.dispose();
        componetContainer = null;
    }

    @Override
    public void onResume() {
        // Looked up once and cached before the base onResume runs.
        if (emptyTipsText == null) {
            emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        // attached makes this automatic refresh happen once per initView, not on every resume.
        if (!attached) {
            attached = true;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        boolean lbsAuto = new AppConfig(getActivity()).lbsIsAutoMode();//gps 自适应
        boolean baseFus = lbsAuto && Utility.gpsIsOpen(getActivity());
        // A location refresh runs only when the catalog has an LBS item, this is not the first
        // refresh, and auto mode is on with GPS enabled. For example, the first call always
        // reaches doRefresh and sets isFirst to false; a later pull-to-refresh with GPS on then
        // starts LBSRefreshLocation instead.
        if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && baseFus) {
            new LBSRefreshLocation(this).start(getActivity());
        } else {
            isFirst = false;
            doRefresh();
        }
    }

    /**
     * final, so no subclass can skip the isLoading guard; resetting pageNum to 1 makes success
     * clear the old rows.
     */
    public final void doRefresh() {
        super.doRefresh();
        // The base doRefresh has already run even when this request is skipped because one is in
        // flight.
        if (isLoading)
            return;
        isLoading = true;
        pageNum = 1;
        if (mCatalogContentItemListView != null) {
            getNewsListData();
        }
    }

    protected void getNewsListData() {
        // Passes the catalog id, the current page and the fixed value 100; the answer arrives in
        // dataCallback.
        dataInvoker.getArticleListById(catalogID, pageNum, 100);
    }

    @Override
    public void onLoadMore() {
        if (isLoading)
            return;
        isLoading = true;
        // Incremented before the request; fault decrements it again if the request fails.
        pageNum++;
        getNewsListData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ablum_list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same "id" and "catalog" keys that initView reads.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    public void CatalogListContentPagerFragment() {
    }

    /**
     * Shared failure handling for every callback type of this fragment.
     */
    public abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object error) {
            isLoading = false;
            // Undoes the increment from onLoadMore. After a failed refresh the value goes from 1
            // to 0.
            pageNum--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A state view is shown only when the adapter holds no children. A null error means
            // "noContent" and any other error means "network"; otherwise an existing list stays
            // visible.
            if (adaptor != null && (adaptor.getBaseExpandableLisChilds() == null || adaptor.getBaseExpandableLisChilds().size() == 0)){
                if(error == null){
                    showStateView("noContent",false);
                }else{
                    showStateView("network",false);
                }
            }else{
                closeStateView();
            }

        }
    }

    public class BaseAlbumListDataInvokeCallBack extends BaseDataInvokeCallBack<AlbumListData> {

        @Override
        public void success(AlbumListData albumListData) {
            // Returning here leaves isLoading set, so later refresh and load-more calls are
            // skipped.
            if (adaptor == null)
                return;
            isLoading = false;

            // For example, currentPage 2 of lastPage 5 allows more loading, while 5 of 5 marks the
            // list as having no more data.
            boolean hasMore = albumListData.currentPage < albumListData.lastPage;
            if (hasMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Whether the floating buttons appear depends on the raw response's "data" object.
            JSONObject data = albumListData.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(data)) {
                initFloatWin(data);
            } else {
                hideFloatWin();
            }

            // Only a page-1 response ends the refresh animation, empties the adapter's collections
            // and replaces the header components.
            if (pageNum == 1) {
                refreshLayout.finishRefresh();
                if (adaptor.getBaseExpandableListParents() != null) {
                    adaptor.getBaseExpandableListParents().clear();
                }
                if (adaptor.getBaseExpandableLisChilds() != null) {
                    adaptor.getBaseExpandableLisChilds().clear();
                }
                componetContainer.updateComponent(albumListData.componentItems);
            }
            // Both groups are rebuilt from scratch on every success, so a response for a later
            // page replaces the rows rather than appending to them.
            childGropData.clear();
            groupLabel.clear();
            adaptor.groupOpend = albumListData.isOpenedGroup();
            String key = getResources().getString(R.string.vodalbum_video);
            groupLabel.add(key);
            // Each group key is added even when its list is empty; the expansion loop below skips
            // such groups.
            childGropData.put(key, albumListData.videoList);
            key = getResources().getString(R.string.vodalbum_audio);
            groupLabel.add(key);
            childGropData.put(key, albumListData.audioList);
            adaptor.setBaseExpandableListParents(groupLabel);
            adaptor.setBaseExpandableLisChilds(childGropData);
            adaptor.notifyDataSetChanged();
            closeStateView();
            if (childGropData.size() == 0)
                showStateView("noContent",false);
            // Only groups with children are expanded; empty groups stay collapsed, and group
            // clicks cannot open them.
            for (int i = 0; i < adaptor.getGroupCount(); i++) {
                if (adaptor.getChildrenCount(i) > 0)
                    mCatalogContentItemListView.expandGroup(i);
            }
        }
    }
}
