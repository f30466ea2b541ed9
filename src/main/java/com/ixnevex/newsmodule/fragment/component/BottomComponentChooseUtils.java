/*
 * Drives the content list under a channel's component area. A local broadcast carries a catalog
 * item that picks what to show, and this receiver loads it page by page into an expandable list.
 * The constructor registers for the action given as CHOOSE_CPNAV. onReceive sends type "9" items
 * to a web-view footer and other items with a catid to updateData, which resets paging, tears down
 * earlier loaders and starts one of three loaders chosen by catalog type. Each loader's callback
 * fills the adapter's group keys and child lists, re-inserts server components into the
 * ComponentContainer and expands non-empty groups. loadMore repeats the request for the next page,
 * failures step the page back, and dispose stops everything and unregisters the receiver.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.view.XSmartRefreshLayout;
import com.dralania.controller.IPoliticListController;
import com.dralania.controller.NavPListController;
import com.dralania.controller.PoliticsListListener;
import com.dralania.model.list.PoliticListListResult;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.AlbumListDataInvoker;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.FooterWebView;
import com.ixnevex.newsmodule.view.TableComponentContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 频道列表数据处理
 */

public class BottomComponentChooseUtils extends BroadcastReceiver implements ExpandableListView.OnChildClickListener, PoliticsListListener {
    /**
     * Set by dispose and checked first by each public entry point and callback, so results that
     * arrive after teardown are dropped.
     */
    boolean isDisposed = false;
    /**
     * One-based page number of the request in flight. updateData resets it to 1, loadMore raises
     * it and failures lower it again. Callbacks treat pageIndex <= 1 as replace and anything
     * higher as append.
     */
    int pageIndex = 1;
    /**
     * Page size sent to the news and album loaders; the politic controller call takes no page
     * size.
     */
    int perPage = 15;
    boolean isGroupMode = false;
    /**
     * Index of the last TableComponentContainer among componentContainer's children, or -1 when
     * there is none. It is recomputed on every channel switch.
     */
    int endTabIndex = -1;
    //广播消息过滤，做内部广播
    public final String CHOOSE_CPNAV;
    public FragmentActivity activity;
    FooterWebView footerWebView;
    public ComponentExpandNewsListAdaptorX newsListItemStyleAdaptor;
    public CatalogItem catalogItem;
    /**
     * Copied from the broadcast extra. When it is true and an adapter already exists, updateData
     * keeps the current adapter instead of building a fresh empty one.
     */
    boolean isHandTrigger;
    ComponentContainer componentContainer;
    Context context;
    /**
     * List that receives the footer web view. It must be assigned from outside before
     * removeListDataAddWebView can add the footer.
     */
    public ExpandableListView mCatalogContentItemListView;
    NewsListDataInvoker newsListDataInvoker;
    AlbumListDataInvoker albumListDataInvoker;
    /**
     * Handed to each newly built adapter, so it must be assigned before the first updateData for
     * the rows to receive it.
     */
    public PlayClickListener playClickListener;
    XSmartRefreshLayout refreshLayout;
    ExpandableListView xRefreashListView;
    /**
     * Playback is stopped through this before a tapped row is opened.
     */
    public VideoListPlayerUtil mVideoListPlayerUtil;
    /**
     * Keeps loadMore from starting overlapping page requests. Every success, error and fault path
     * clears it.
     */
    boolean isLoading;
    /**
     * Only created for type "39" channels, and destroyed and nulled on each channel switch.
     */
    IPoliticListController politicListController;

    /**
     * Registers this receiver with the local broadcast manager right away, so dispose must be
     * called to unregister it. The list view's child and group click listeners are also wired
     * here.
     */
    public BottomComponentChooseUtils(XSmartRefreshLayout refreshlayout, Context context, ExpandableListView xRefreashListView, String CHOOSE_CPNAV_, ComponentContainer componentContainer) {
        this.CHOOSE_CPNAV = CHOOSE_CPNAV_;
        this.refreshLayout = refreshlayout;
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.CHOOSE_CPNAV);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        this.xRefreashListView = xRefreashListView;
        this.componentContainer = componentContainer;
        xRefreashListView.setOnChildClickListener(this);
        xRefreashListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so groups stay in the expanded state the
                // callbacks set and the user cannot collapse them.
                return true;
            }
        });
    }

    /**
     * Switches the list to a new channel by clearing old state, choosing a loader from the catalog
     * type and asking for page 1. Type "16" uses the album loader and "39" the politic controller.
     * Type "5" with style 2 uses the news loader with the current user id, and any other type uses
     * the plain news loader. onReceive only calls this with a non-null item that has a catid.
     */
    public void updateData(CatalogItem catalogItem) {
        if (isDisposed) {
            return;
        }
        this.catalogItem = catalogItem;
        boolean isVodalbum = false;
        if (catalogItem != null && "16".equals(catalogItem.getCatalog_type())) {
            isVodalbum = true;
        }
        boolean isNavP = false;
        if (catalogItem != null && "39".equals(catalogItem.getCatalog_type())) {
            isNavP = true;
        }
        // Removes a footer web view left from an earlier type "9" channel. The web view is added
        // as the second footer, so it is only removed while more than one footer is attached.
        if (footerWebView != null && mCatalogContentItemListView.getFooterViewsCount() > 1) {
            mCatalogContentItemListView.removeFooterView(footerWebView);
        }
        CatalogItem finalCatalogItem = catalogItem;
        // A new adapter is built unless this switch was hand-triggered and an adapter already
        // exists. The old adapter's maps are emptied first so rows from the previous channel do
        // not linger.
        if (newsListItemStyleAdaptor == null || !isHandTrigger) {
            if (newsListItemStyleAdaptor != null) {
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds() != null) {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                }
                if (newsListItemStyleAdaptor.getBaseExpandableListParents() != null) {
                    newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                }
            }
            newsListItemStyleAdaptor = new ComponentExpandNewsListAdaptorX(new ArrayList<String>(), new LinkedHashMap<>(), context, this.playClickListener);
            xRefreashListView.setAdapter(newsListItemStyleAdaptor);
        }
        if (catalogItem != null && !TextUtils.isEmpty(finalCatalogItem.getCatalog_type())) {
            newsListItemStyleAdaptor.catalogItem = catalogItem;
            newsListItemStyleAdaptor.setCatalogItem();
        }
        // Paging restarts at 1 so the callback replaces the rows instead of appending.
        pageIndex = 1;
        // Each loader from the previous channel is destroyed and dropped here, so only the one
        // started below remains referenced.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }
        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }
        if (politicListController != null) {
            politicListController.destory();
        }
        politicListController = null;
        endTabIndex = -1;
        // Scans all children and keeps the last match. For example, tables at children 1 and 4
        // give endTabIndex 4.
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            if (componentContainer.getChildAt(i) instanceof TableComponentContainer) {
                endTabIndex = i;
            }
        }
        if (isVodalbum) {
            albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
            albumListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
        } else if (isNavP) {
            if (politicListController == null) {
                politicListController = new NavPListController();
            }
            politicListController.getPoliticList("", pageIndex, "", "", this, catalogItem.getCatid() + "", "");
        } else {
            newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
            if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 2) {
                newsListDataInvoker.getArticleListById(catalogItem.getCatid(), UserInfo.getUserInfo(this.context).getUserid(), pageIndex, perPage);
            } else {
                newsListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
            }
        }
        // The container's window and small-video UI are stopped on every channel switch, including
        // hand-triggered ones.
        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();
    }

    /**
     * 清空列表数据，添加一个webview填充界面
     *
     * @param catalogItem
     */
    public void removeListDataAddWebView(CatalogItem catalogItem) {
        if (isDisposed) {
            return;
        }
        this.catalogItem = catalogItem;
        //清除之前的数据
        if (newsListItemStyleAdaptor != null) {
            if (newsListItemStyleAdaptor.getBaseExpandableLisChilds() != null) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            }
            if (newsListItemStyleAdaptor.getBaseExpandableListParents() != null) {
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
            }
        }
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }
        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }
        if (politicListController != null) {
            politicListController.destory();
        }
        politicListController = null;
        //清除插入的容器
        componentContainer.clearInsertComponent();
        endTabIndex = -1;
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            if (componentContainer.getChildAt(i) instanceof TableComponentContainer) {
                endTabIndex = i;
            }
        }
        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();
        // The footer is only attached when both the list view and the activity are assigned;
        // otherwise the list is just left empty.
        if (mCatalogContentItemListView != null && activity != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (footerWebView == null) {
                // One FooterWebView is reused across switches, and only its catalog data is
                // replaced.
                footerWebView = new FooterWebView(context);
            }
            footerWebView.setCatalogData(catalogItem, activity.getSupportFragmentManager());
            // -1 is MATCH_PARENT for both width and height, so the web view fills the list area.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(-1, -1);
            footerWebView.mCatalogContentItemListView = mCatalogContentItemListView;
            footerWebView.setLayoutParams(param);
            // Adds the web view only when exactly one footer exists, so repeated type "9"
            // broadcasts do not stack copies.
            if (mCatalogContentItemListView.getFooterViewsCount() == 1) {
                mCatalogContentItemListView.addFooterView(footerWebView);
            }
            if (newsListItemStyleAdaptor != null) {
                newsListItemStyleAdaptor.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs its teardown only once. It destroys every loader, drops the adapter, unregisters the
     * receiver and clears context. Setting isDisposed makes any callback that still arrives return
     * at its first check, before it can reach the cleared context.
     */
    public void dispose() {
        if (isDisposed) {
            return;
        }
        if (politicListController != null) {
            politicListController.destory();
        }
        isDisposed = true;
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
        }
        albumListDataInvoker = null;
        newsListDataInvoker = null;
        newsListItemStyleAdaptor = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        this.context = null;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (newsListItemStyleAdaptor == null || isDisposed) {
            return false;
        }
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.stopPlay();
        }
        Parcelable objData = newsListItemStyleAdaptor.getChild(groupPosition, childPosition);
        if (objData == null) {
            return false;
        }
        if (objData instanceof ArticleItem) {
            NewsItemClickUtils.OpenItemNewsHandle(context, ((ArticleItem) objData).getType(), objData, catalogItem);
        } else if (objData instanceof CatalogItem) {
            NewsItemClickUtils.OpenItemNewsHandle(context, ((CatalogItem) objData).getCatalogStyle(), objData, catalogItem);
        }
        return false;
    }

    @Override
    public void getPoliticListError(@NotNull String errorString) {
        if (isDisposed || newsListItemStyleAdaptor == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageIndex > 1) pageIndex -= 1;
        isLoading = false;
        ViewUtils.showSnackBar((View) this.refreshLayout.getParent(), errorString + "");
    }

    @Override
    public void getPoliticListResult(@NotNull PoliticListListResult politicListResult) {
        if (isDisposed || newsListItemStyleAdaptor == null) {
            return;
        }
        refreshLayout.finishRefresh();
        // A first page clears all adapter data before the single group is rebuilt.
        if (pageIndex <= 1) newsListItemStyleAdaptor.clear();
        newsListItemStyleAdaptor.setGroupOpend(false);
        newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
        newsListItemStyleAdaptor.getBaseExpandableListParents().add("key");
        // More pages remain while lastPage differs from currentPage. For example, lastPage 4 and
        // currentPage 2 keep load-more open, while 4 and 4 end it.
        if (politicListResult.getData().getPaging().getLastPage() != politicListResult.getData().getPaging().getCurrentPage()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (pageIndex <= 1) {
            newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            if (politicListResult.getData() != null && politicListResult.getData().getMeta() != null)
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", politicListResult.getData().getMeta());
        } else {
            List datas = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get("key");
            if (datas == null) {
                if (politicListResult.getData() != null && politicListResult.getData().getMeta() != null)
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", politicListResult.getData().getMeta());
            } else {
                datas.addAll(politicListResult.getData().getMeta());
            }
        }
        //清除插入的容器
        componentContainer.clearInsertComponent();
        // The result's components are cast to ArrayList for insertion. Any exception from
        // inserting them is printed and ignored, so the list rows are still shown.
        try {
            componentContainer.insertComponent((ArrayList) politicListResult.getData().getComponents());
        } catch (Exception e) {
            e.printStackTrace();
        }
        newsListItemStyleAdaptor.notifyDataSetChanged();
        // Each group with at least one child is expanded after notifying. Group taps are consumed,
        // so the user could not expand them otherwise.
        for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
            if (newsListItemStyleAdaptor.getChildrenCount(i) > 0) {
                this.xRefreashListView.expandGroup(i);
            }
        }
        isLoading = false;
    }

    /**
     * Requests the next page, choosing the loader the same way updateData does. isLoading drops
     * overlapping calls. With no channel set, the page number has already been raised but
     * load-more is closed at once.
     */
    public void loadMore() {
        if (isDisposed || isLoading) {
            return;
        }
        isLoading = true;
        pageIndex += 1;
        if (catalogItem == null) {
            isLoading = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        boolean isVodalbum = false;
        if (catalogItem != null && "16".equals(catalogItem.getCatalog_type())) {
            isVodalbum = true;
        }
        boolean isNavP = false;
        if (catalogItem != null && "39".equals(catalogItem.getCatalog_type())) {
            isNavP = true;
        }
        if (isVodalbum) {
            // A fresh loader is built for every page, and the callback uses pageIndex to decide
            // whether to replace or append.
            albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
            albumListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
        } else if (isNavP) {
            if (politicListController == null) {
                politicListController = new NavPListController();
            }
            politicListController.getPoliticList("", pageIndex, "", "", this, catalogItem.getCatid() + "", "");
        } else {
            newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
            if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 2) {
                newsListDataInvoker.getArticleListById(catalogItem.getCatid(), UserInfo.getUserInfo(this.context).getUserid(), pageIndex, perPage);
            } else {
                newsListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CHOOSE_CPNAV.equals(intent.getAction())) {
            isHandTrigger = intent.getBooleanExtra("isHandTrigger", false);
            CatalogItem item = intent.getParcelableExtra("data");
            if (item != null && !TextUtils.isEmpty(item.getCatid())) {
                // Type "9" channels show a web page instead of a list.
                if ("9".equals(item.getCatalog_type())) {
                    removeListDataAddWebView(item);
                } else {
                    updateData(item);
                }
            }
        }
    }

    /**
     * Success handler for the news loader. It first adjusts items by channel type, then lays the
     * rows into groups. Type "6" gets two groups, video and audio, labelled from string resources;
     * every other type gets one group keyed "key".
     */
    class NormalNewsListDataInvoke extends BaseCall<ArticleListData> {
        @Override
        public void success(ArticleListData data) {
            if (BottomComponentChooseUtils.this.isDisposed || BottomComponentChooseUtils.this.newsListItemStyleAdaptor == null)
                return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (catalogItem != null) {
                // For type "7", every item whose type is not 1001011 is marked as not a link and
                // retyped to 1008611.
                if ("7".equals(catalogItem.getCatalog_type())) {
                    for (ArticleItem item :
                            data.articleList) {
                        if (item.getType() != 1001011) {
                            item.setLinkNews(false);
                            item.setType(1008611);
                        }
                    }
                } else if ("36".equals(catalogItem.getCatalog_type())) {
                    // For type "36", each item's raw data is parsed into a BaoNiaoListItem. Items
                    // whose id is in the user's blocked set are removed through the iterator,
                    // which avoids a ConcurrentModificationException. The rest get the parsed
                    // object as their extend field. If parsing throws, the item stays in the list
                    // unchanged, even when its id is blocked.
                    Set<String> blockdList = BaoLiaoBlockListUtils.getUserBlockedList(context);
                    Iterator<ArticleItem> iterator = data.articleList.iterator();
                    while (iterator.hasNext()) {
                        ArticleItem item = iterator.next();
                        try {
                            BaoNiaoListItem baoNiaoListItem = JSON.parseObject("" + item.orginDataObject, BaoNiaoListItem.class);
                            if (!blockdList.contains("" + item.getId())) {
                                item.setExtendField(baoNiaoListItem);
                            } else {
                                iterator.remove();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            newsListItemStyleAdaptor.setGroupOpend(data.isOpenedGroup());
            // On a first page all earlier rows are cleared before the groups are refilled.
            if (pageIndex <= 1) newsListItemStyleAdaptor.clear();
            if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                String k = context.getResources().getString(R.string.livealbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(k);
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(k) && pageIndex != 1) {
                    ((List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(k)).addAll(data.articleList);
                } else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(k, data.articleList);
                }
                k = context.getResources().getString(R.string.livealbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(k);
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(k) && pageIndex != 1) {
                    ((List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(k)).addAll(data.audioList);
                } else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(k, data.audioList);
                }
                // The type "6" video and audio lists come in this one response, so load-more is
                // closed.
                refreshLayout.finishLoadMoreWithNoMoreData();
                newsListItemStyleAdaptor.setGroupOpend(data.isOpenedGroup());
            } else {
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                newsListItemStyleAdaptor.getBaseExpandableListParents().add("key");
                // data.more decides whether another page can be pulled.
                if (data.more) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Page 1 replaces the single group's list. Later pages append to it, or create it
                // when it is missing.
                if (pageIndex <= 1) {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", data.articleList);
                } else {
                    List arts = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get("key");
                    if (arts == null) {
                        newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", data.articleList);
                    } else {
                        arts.addAll(data.articleList);
                    }
                }
            }

            //清除插入的容器
            BottomComponentChooseUtils.this.componentContainer.clearInsertComponent();
            BottomComponentChooseUtils.this.componentContainer.insertComponent(data.componentItems);

            // Rows are refreshed first, then each non-empty group is expanded, since the user
            // cannot expand a group by tapping it.
            newsListItemStyleAdaptor.notifyDataSetChanged();
            for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
                if (newsListItemStyleAdaptor.getChildrenCount(i) > 0) {
                    BottomComponentChooseUtils.this.xRefreashListView.expandGroup(i);
                }
            }
            // isLoading is cleared last, so the next loadMore can only start once these rows are
            // in place.
            isLoading = false;
        }
    }

    /**
     * Success handler for type "16" album channels. The video and audio lists become two labelled
     * groups that replace any earlier children. Load-more is closed because the album arrives in
     * one response.
     */
    class AlbumListCallBack extends BaseCall<AlbumListData> {
        @Override
        public void success(AlbumListData data) {
            if (BottomComponentChooseUtils.this.isDisposed || BottomComponentChooseUtils.this.newsListItemStyleAdaptor == null)
                return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A first page clears the adapter before the album groups are added.
            if (pageIndex <= 1) newsListItemStyleAdaptor.clear();
            if (catalogItem != null && "16".equals(catalogItem.getCatalog_type())) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                String k = context.getResources().getString(R.string.vodalbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(k);
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(k, data.videoList);
                k = context.getResources().getString(R.string.vodalbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(k);
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(k, data.audioList);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            newsListItemStyleAdaptor.setGroupOpend(data.isOpenedGroup());
            //清除插入的容器
            BottomComponentChooseUtils.this.componentContainer.clearInsertComponent();
            // The response's components replace the previously inserted ones, then non-empty
            // groups are expanded as in the news handler.
            BottomComponentChooseUtils.this.componentContainer.insertComponent(data.componentItems);
            newsListItemStyleAdaptor.notifyDataSetChanged();
            for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
                if (newsListItemStyleAdaptor.getChildrenCount(i) > 0) {
                    BottomComponentChooseUtils.this.xRefreashListView.expandGroup(i);
                }
            }
            isLoading = false;
        }
    }

    /**
     * This is the shared failure handler. It steps a raised pageIndex back and clears isLoading so
     * a retry asks for the same page. It does not finish the refresh layout.
     */
    abstract class BaseCall<T> implements DataInvokeCallBack<T> {

        /**
         * Changes nothing once disposed. Unlike getPoliticListError, it shows no message to the
         * user.
         */
        @Override
        public void fault(Object object) {
            if (BottomComponentChooseUtils.this.isDisposed) return;
            if (pageIndex > 1) pageIndex -= 1;
            isLoading = false;
        }
    }
}
