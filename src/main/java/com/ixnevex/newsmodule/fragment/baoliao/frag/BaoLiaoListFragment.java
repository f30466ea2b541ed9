/*
 * Shows a paged feed of tip-off posts for the catalog `catalogID`. `NewsListDataInvoker` fetches
 * each page and hands the result back through `success` or `fault`. `pageIndex` is shared by
 * refresh, load-more, retry and both callbacks: each request sets or advances it first, and the
 * callbacks read it to tell page 1 from later pages. Page 1 is also cached per catalog and shown
 * at once on refresh while the list is empty. Items on the user's block list are filtered out, and
 * the per-item menu blocks or reports the row at the adapter's `currentClickMorePosition`.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The adapter reports row taps and both menu flavours, the action sheet and the bottom sheet, back
 * to this fragment, which answers each through one of the interfaces listed here.
 */
public class BaoLiaoListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener, ActionSheet.ActionSheetListener, SimpleBottomSheetDialog.ItemClickListener {

    /**
     * Created in `onViewCreated` with this fragment as its callback, so it is null before then;
     * the lifecycle methods below check for null before releasing it.
     */
    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        return new BaoLiaoNavListAdapter(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before `autoRefresh` because the refresh it schedules runs `onRefresh`, which
        // calls the invoker.
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh(200);
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.actionSheetListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;

        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), 0xffeeeeee, view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));

        // Retry on the loading image is ignored while a load is running; otherwise it restarts
        // from page 1.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex,perPageSize, true);
                }
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(),true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; `fault` steps it back so a failed page is asked for again
        // on the next load-more.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void onDestroy() {
        if (null != newsListDataInvoker) {
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != newsListDataInvoker) {
            newsListDataInvoker.destory();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cached data is only a placeholder: it is shown when the adapter is empty and the cache
        // holds at least one article. The network request below still runs, and its page-1
        // `success` clears and replaces these rows.
        ArticleListDataWithAdv listData = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        if (null != recyclerAdapter && recyclerAdapter.getItemCount() == 0 && listData != null && listData.articleList.size() > 0) {
            success(listData);
        }

        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void success(ArticleListDataWithAdv successData) {
        // Only page 1 is cached, stored as the string form of the raw response and read back as
        // `ArticleListDataWithAdv` in `onRefresh`.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            CacheDataKt.saveData(this, catalogID, successData.orginData + "");
        }
        if (successData.more == false) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        JSONObject data = successData.orginData.optJSONObject("data");
        // The float button is shown or hidden from the response's `data` object on every page.
        if (FloatButtonGroup.haveFloatField(data)) {
            initFloatWin(data);
        } else {
            hideFloatWin();
        }

        if (pageIndex == 1) {
            // Page 1 empties the adapter before components and articles are added, so a refresh
            // replaces rather than appends.
            recyclerAdapter.getData().clear();
            try {
                addComponent(successData.componentItems);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Articles are parsed from their raw JSON into `BaoNiaoListItem`. Items whose id string is
        // in the block set are skipped, and parse failures are dropped silently. `added` counts
        // only kept rows; for example, 20 articles with 2 blocked give `added` = 18.
        Set<String> blockSet = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        int added = 0;
        for (ArticleItem item : successData.articleList) {
            if (item.orginDataObject != null) {
                try {
                    BaoNiaoListItem parsed = JSON.parseObject(item.orginDataObject + "", BaoNiaoListItem.class);
                    if (!blockSet.contains(parsed.getId() + "")) {
                        recyclerAdapter.getData().add(parsed);
                        added++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Counted after the new rows are added, so the added rows are subtracted to get the
        // start of the inserted range.
        int startPosition = recyclerAdapter.getItemCount() - added;
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerView.notifyItemRangeInserted(startPosition, added);
        }

        // The empty state needs all three conditions: page 1, no kept rows and no components.
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && successData.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        // The parsed copies now live in the adapter, so the response's article list is emptied.
        successData.articleList.clear();
    }

    @Override
    public void fault(Object exception) {
        // Undoes the increment from the request: a failed first page gives 0 and shows the network
        // error if an exception was passed, else the empty state. Later-page failures keep the list.
        pageIndex--;
        if (null != exception && pageIndex == 0) {
            showStateView("network", false);
        } else if (pageIndex == 0) {
            showStateView("noContent", false);
        }
    }

    @Override
    public void onItemClick(int adapterPosition, boolean isLongClick, BaseRecyclerAdapter baseRecyclerAdapter) {
        // Rows whose `is_display` is 0 are not opened; the tap is only logged.
        if (recyclerAdapter.getItem(adapterPosition).getIs_display() == 0) {
            Log.w("FUCK", "审核没过的  不能点");
            return;
        }
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", recyclerAdapter.getItem(adapterPosition).getId());
        intent.putExtra("status", recyclerAdapter.getItem(adapterPosition).getStatus());
        intent.putExtra("url", recyclerAdapter.getItem(adapterPosition).getShareHtml());
        startActivity(getActivity(), intent);
    }


    /**
     * Runs on the main thread for each `LoginEvent` posted on the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        f5();
    }

    /**
     * Action-sheet buttons share the bottom-sheet handler, so index 0 means block and 1 means
     * report in both menus.
     */
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        itemClicked(index);
    }

    @Override
    public void itemClicked(int pos) {
        if (pos == 0) {
            //屏蔽
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                recyclerView.notifyDataSetChanged();
            }
        } else if (pos == 1) {
            // Reports the user behind the row whose menu was opened, using that row's `uid`.
            BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
        }
    }

    /**
     * Nothing is needed when the action sheet closes.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
