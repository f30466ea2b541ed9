/*
 * Shows the user's followed public numbers in a pull-to-refresh, paged RecyclerView. Each request
 * passes the controller the user's CMS access token, a 1-based page index, a page size and this
 * activity as the callback, and results return through the four success and failure methods. A
 * refresh replaces the adapter data with a header row of type 0 followed by the page's items set
 * to type 1. A load-more appends items to that data. The empty-state layout is shown whenever the
 * list holds at most the header row.
 */
package com.lanmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.lanmelor.adapter.MySubscribeAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.ISubscribeData;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberDao;
import com.lanmelor.model.attentionlist.PublicNumberList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscribeActivity extends BaseBackActivity implements OnRefreshListener, OnLoadMoreListener, IGetSpecialNumberTypeCallback<PublicNumberList> {
    private PublicNumberDao publicNumberDao;
    /**
     * Snapshot of the locally stored public numbers, taken in onCreate and compared with
     * Map.equals in onRestart to decide whether to reload.
     */
    private Map<String, PublicNumber> old = new HashMap<>();
    private TextView go_guanzhu;
    private View mEmptyLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_subscribe;
    }

    private LanmeLorDetailController lanmeLorDetailController;
    private XSmartRefreshLayout ptrLayout;
    private RecyclerView recyclerView;
    private MySubscribeAdapter adapter;
    private String title;
    /**
     * 1-based page index. onRefresh, onRestart and onResume reset it to 1 and onLoadMore increments
     * it; it is rolled back when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request: 20 items per page.
     */
    private int replyCount = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The snapshot is taken after initView, so the controller and views already exist when
        // lifecycle reloads start.
        publicNumberDao = PublicNumberDao.getInstance();
        Map<String, PublicNumber> temp = publicNumberDao.queryAll();
        old.putAll(temp);
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        Map<String, PublicNumber> latest = publicNumberDao.queryAll();
        // Reloads only when the stored set changed while the activity was stopped, and re-queries
        // to refresh the snapshot first. Android calls onResume after onRestart, so that request
        // is followed by the onResume one.
        if (!old.equals(latest)) {
            old.clear();
            old.putAll(publicNumberDao.queryAll());
            UserInfo userInfo = UserInfo.getUserInfo(MySubscribeActivity.this);
            currentPage = 1;
            lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), currentPage, replyCount, this);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        UserInfo userInfo = UserInfo.getUserInfo(MySubscribeActivity.this);
        // Runs on first launch as well, since Android calls onResume after onCreate, so the first
        // page is always requested here.
        currentPage = 1;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), currentPage, replyCount, this);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        ptrLayout = findViewById(R.id.ptrLayout);
        ptrLayout.setEnableRefresh(true);//启用刷新
        ptrLayout.setEnableLoadMore(true);//启用加载
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // Falls back to the my_subscribe string when the "title" extra is absent or empty.
        title = TextUtils.isEmpty(title) ? getResources().getString(R.string.my_subscribe) : title;
        setTitle(title);
        adapter = new MySubscribeAdapter(MySubscribeActivity.this);
        // A vertical divider drawn with a custom drawable instead of the default list divider.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(MySubscribeActivity.this, DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) itemDecoration).setDrawable(getResources().getDrawable(R.drawable.subscribe_recyclerview_line));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);
        // Must be created here because onResume, which runs after onCreate, uses it straight away.
        lanmeLorDetailController = new LanmeLorDetailController();
        mEmptyLayout = findViewById(R.id.my_subscribe_page_image_empty_layout);
        go_guanzhu = (TextView) findViewById(R.id.go_guanzhu);
        // The empty-state button opens SubscribeMoreActivity. On return, onRestart and onResume
        // reload the list.
        go_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySubscribeActivity.this,SubscribeMoreActivity.class);
                startActivity(intent);
            }
        });
        UserInfo userInfo = UserInfo.getUserInfo(MySubscribeActivity.this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        UserInfo userInfo = UserInfo.getUserInfo(MySubscribeActivity.this);
        currentPage =1;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), currentPage, replyCount, this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        UserInfo userInfo = UserInfo.getUserInfo(MySubscribeActivity.this);
        // The page is advanced before the request, and onLoadMoreFailed decrements it if that page
        // fails.
        currentPage++;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), currentPage, replyCount, this);
    }

    @Override
    public void onLoadMoreSuccess(PublicNumberList publicNumberList, Object tag) {

        ptrLayout.finishLoadMore();
        // The raw list is cast to ISubscribeData. An element of another type would throw
        // ClassCastException in the loop.
        List list = publicNumberList.getData().getMeta();
        for (ISubscribeData subscribeData : (List<ISubscribeData>) list) {
            subscribeData.setType(1);
        }
        // Appends after the rows already shown, including the header inserted by the last refresh.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        showMore(currentPage, publicNumberList.getData().getPaging().getLastPage());
        adapter.notifyDataSetChanged();
        // At most one row means only the header is present. For example, a header plus an empty
        // page gives size 1, so the empty layout shows.
        if (adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(PublicNumberList publicNumberList, Object tag) {
        ptrLayout.finishRefresh();
        // The list from the response is changed in place and handed to the adapter, so it must be
        // mutable for the add at index 0.
        List list = publicNumberList.getData().getMeta();
        for (ISubscribeData subscribeData : (List<ISubscribeData>) list) {
            subscribeData.setType(1);
        }
        // Header row at index 0 with type 0. Its getDate returns the "follow more public numbers"
        // string, and setType can change it.
        list.add(0, new ISubscribeData<String>() {
            private int type = 0;

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getDate() {
                return getResources().getString(R.string.attention_more_public_number);
            }

            @Override
            public void setType(int type) {
                this.type = type;
            }
        });

        adapter.setData(list);
        // Compares the page index with the server's lastPage so the footer stops offering
        // load-more on the final page.
        showMore(currentPage, publicNumberList.getData().getPaging().getLastPage());
        // For example, zero followed numbers gives size 1 and shows the empty layout, while three
        // give size 4 and hide it.
        if (list.size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFailed(Object tag) {
        ptrLayout.finishRefresh();
        // On failure the list is replaced by just the header row, so any earlier rows are dropped.
        List<ISubscribeData> list = new ArrayList<>();
        list.add(0, new ISubscribeData<String>() {
            private int type = 0;

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getDate() {
                return getResources().getString(R.string.attention_more_public_number);
            }

            @Override
            public void setType(int type) {
                this.type = type;
            }
        });

        adapter.setData(list);
        adapter.notifyDataSetChanged();
        if (adapter.getData()!= null&&adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreFailed(Object tag) {
        ptrLayout.finishLoadMore();
        currentPage--;
        // A failed page load keeps the rows already shown and steps the page index back; the
        // empty-state visibility is re-evaluated.
        if (adapter.getData()!= null&&adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Load-more is disabled only when currentPage equals lastPage. For example, with lastPage 3,
     * page 3 sets no-more-data to true and page 2 sets it to false.
     */
    private void showMore(int currentPage, int lastPage) {
        boolean isMore;
        isMore = (currentPage != lastPage);
        ptrLayout.setNoMoreData(!isMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lanmeLorDetailController != null) {
            // The null check covers an activity destroyed before initView assigned the controller.
            lanmeLorDetailController.destory();
        }
    }
}
