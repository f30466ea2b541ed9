package com.pelrelia.live.component.fragment.liveroom;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.adapter.liveroomlist.HqyLiveRoomListAdapter;
import com.pelrelia.live.component.fragment.BaseFragment;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.model.callback.LiveRoomListResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.controller.HqyLiveListController;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.net.HqyLiveSDK;

import java.util.List;

import javax.inject.Inject;

/**
 * The group's live rooms, page by page (the next page loads when the list is scrolled to its end);
 * a room opens the watch screen, a card's "more" opens the host's share.
 */
public class HqyLiveRoomListFragment extends BaseFragment<HqyLiveListController>
        implements HqyLiveListController.GetLiveListCallBack, HqyLiveRoomListAdapter.OnRoomClickListener {

    @Inject
    ILiveShareListener liveShareListener;

    RecyclerView hqyLiveRoomList;

    HqyLiveRoomListAdapter roomListAdapter;

    /**
     * True while a page request is out, so that repeated scroll events don't ask twice.
     */
    boolean loading = false;

    /**
     * Turns false once a short page arrives; no request is made after that.
     */
    boolean haveMore = true;

    @Override
    public void initController() {
        controller = new HqyLiveListController();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_fragment_roomlist;
    }

    @Override
    public void initView() {
        hqyLiveRoomList = findViewById(R.id.hqyLiveRoomList);
        hqyLiveRoomList.setLayoutManager(new LinearLayoutManager(getActivity()));
        roomListAdapter = new HqyLiveRoomListAdapter(getActivity(), liveShareListener, this);
        hqyLiveRoomList.setAdapter(roomListAdapter);
        hqyLiveRoomList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Downward scrolls only; canScrollVertically(1) being false means the end of the
                // list is on screen.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // The first page loads as soon as the view is ready.
        loadPage();
    }

    /**
     * Asks for the page after the ones shown, unless one is on its way or the last was short.
     */
    void loadPage() {
        if (loading || !haveMore) {
            return;
        }
        loading = true;
        controller.getLiveRoomList(HqyLiveSDK.GroupId, pageIndex, pageSize, LiveRoomListResult.class, this);
    }

    @Override
    public void getLiveRoomListResult(List<IHqyLiveRoomItem> iHqyLiveRoomItems) {
        // Cleared first so a later scroll can ask again.
        loading = false;
        // Page 1 replaces the list, so that loading from the start again adds no duplicate rooms.
        if (pageIndex == 1) {
            roomListAdapter.getData().clear();
        }
        roomListAdapter.getData().addAll(iHqyLiveRoomItems);
        roomListAdapter.notifyDataSetChanged();
        // A short page is the last one.
        haveMore = iHqyLiveRoomItems.size() >= pageSize;
        // Advances only on success.
        pageIndex++;
    }

    @Override
    public void getLiveRoomListError(String error) {
        // haveMore and pageIndex stay as they were, so the next scroll to the end asks for the
        // same page again.
        loading = false;
        ViewUtils.showToast(getActivity(), error);
    }

    @Override
    public void onRoomClick(IHqyLiveRoomItem item) {
        Intent intent = new Intent(getActivity(), HqyLiveItemWatchActivity.class);
        // The watch screen reads the room under this key.
        intent.putExtra(HqyLiveItemWatchActivity.LIVE_ROOM_ITEM, item);
        startActivity(intent);
    }
}
