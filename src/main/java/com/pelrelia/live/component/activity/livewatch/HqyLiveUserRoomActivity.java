package com.pelrelia.live.component.activity.livewatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.adapter.livewatch.HqyLiveRoomAlbumAdapter;
import com.pelrelia.live.component.model.callback.UserLiveTaskResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;
import com.pelrelia.live.sdk.controller.HqyLiveUserTaskController;
import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;

/**
 * "My room" of the profile page: the signed-in anchor's past lives, and the way to go on air.
 */
public class HqyLiveUserRoomActivity extends HqyLiveSDKBaseActivity implements HqyLiveUserTaskController.UserTaskCallBack {
    /**
     * Ten lives per request.
     */
    static final int PAGE_SIZE = 10;

    HqyLiveUserTaskController userTaskController = new HqyLiveUserTaskController();
    HqyLiveRoomAlbumAdapter albumAdapter;
    /**
     * Pages start at 1. The page only moves on after a success, so a failed page is asked again on
     * the next scroll.
     */
    int page = 1;
    /**
     * loading blocks a second request while one is out. haveMore false ends paging for good.
     */
    boolean loading = false;
    boolean haveMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_userroom);
        HqyLiveActivityToolBar toolBar = findViewById(R.id.hqyLiveToolBar);
        toolBar.setTitle(R.string.hqyprofile_myroom);
        toolBar.setHqyLiveToolBarLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hqyLiveGoLiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HqyLiveUserRoomActivity.this, HqyLivePublishActivity.class));
            }
        });
        RecyclerView albumList = findViewById(R.id.hqyLiveUserRoomAlbumList);
        // Two columns.
        albumList.setLayoutManager(new GridLayoutManager(this, 2));
        albumAdapter = new HqyLiveRoomAlbumAdapter(this);
        albumList.setAdapter(albumAdapter);
        albumList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only on a downward scroll that has reached the bottom, where the list can scroll
                // no further.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    void loadPage() {
        if (loading || !haveMore) {
            return;
        }
        loading = true;
        // The user id is read on each request, from the signed-in user.
        userTaskController.getLiveUserTaskList(UserInfo.getUserInfo(this).getSpider_userid(), page, PAGE_SIZE, UserLiveTaskResult.class, this);
    }

    @Override
    public void getTaskListResult(IUserLiveTaskData UserLiveTask) {
        loading = false;
        // Appended straight to the adapter's list, so the whole list is refreshed after.
        albumAdapter.getData().addAll(UserLiveTask.getList());
        albumAdapter.notifyDataSetChanged();
        haveMore = UserLiveTask.haveMore();
        // For example, page 1 loaded means the next request asks for page 2.
        page++;
    }

    @Override
    public void getTaskListError(String error) {
        // Cleared on failure too, or paging would stop.
        loading = false;
        ViewUtils.showToast(this, error);
    }

    @Override
    protected void onDestroy() {
        userTaskController.dispose();
        super.onDestroy();
    }
}
