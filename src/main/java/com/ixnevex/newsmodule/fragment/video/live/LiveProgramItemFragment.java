/*
 * Shows one day's program guide in a list and keeps its live marker and chosen item in step with
 * the sibling pages of the same table. Data arrives through setListData, either from the "Program"
 * argument in initOther or from the parent table, and is applied one second later on the handler.
 * When an item is live, updateLiveLabelDelay schedules message 1 for just after that item's end;
 * handling the message refreshes the list, re-arms the timer for the next live item and broadcasts
 * UpdateState with liveTableIndex. Clicks send PlayAction locally and UpdateChoose globally, and
 * the receiver registered for UpdateState and UpdateChoose holds this page as its updateListState.
 */
package com.ixnevex.newsmodule.fragment.video.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.video.live.LiveProgramAdaptor;
import com.ixnevex.newsmodule.broadcast.LiveReplayBroadcast;
import com.ixnevex.newsmodule.model.SimpleNavigateItem;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * Function:完整直播节目列表
 * </p>
 * <p>
 * <为item指示器提供子fragment
 * </p>
 */

public class LiveProgramItemFragment extends BaseFragment implements LiveReplayBroadcast.UpdateListState {
    /**
     * Position of this page among the table's pages, set by the parent when it creates the page
     * and sent as the "index" extra so pages can tell their own broadcasts from other pages'
     * broadcasts.
     */
    public int liveTableIndex = 0;
    protected ListView programList;
    protected View noProgram;
    protected View isLoadingProgramList;
    /**
     * Its selectedIndex marks the chosen item, and -1 means that nothing on this page is chosen.
     */
    public LiveProgramAdaptor liveProgramAdaptor;
    protected LiveReplayBroadcast liveReplayBroadcast;
    protected SimpleNavigateItem catalogItem;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_liveprogram_listitem;
    }

    @Override
    public void initView() {
        // Reads the navigate item the parent stored under "data"; onSaveInstanceState writes it
        // back under the same key.
        catalogItem = getFragmentArguments().getParcelable("data");
        programList = Utility.findViewById(mRootView, R.id.programList);
        noProgram = Utility.findViewById(mRootView, R.id.noProgram);
        isLoadingProgramList = Utility.findViewById(mRootView, R.id.isLoadingProgramList);

        // Starts in the loading state; the finally block in setListData hides the spinner whatever
        // the outcome.
        noProgram.setVisibility(View.GONE);
        isLoadingProgramList.setVisibility(View.VISIBLE);
    }

    //被替换的时候会被销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending live-label refresh (message 1) and queued list runnables, so the
        // handler does not touch the adaptor after the page is gone.
        handler.removeCallbacksAndMessages(null);
        // Unregisters the receiver registered in initOther and drops its listener reference, so it
        // no longer calls into this destroyed page.
        getActivity().unregisterReceiver(liveReplayBroadcast);
        liveReplayBroadcast.updateListState = null;
    }

    @Override
    protected void initOther() {
        super.initOther();
        liveProgramAdaptor = new LiveProgramAdaptor(getActivity());
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
                //江西没有详情页
                String tenantId = getResources().getString(R.string.tenantid);
                String platformId = getResources().getString(R.string.tenant_jiangxi);
                // When the app's tenant id equals the tenant_jiangxi resource, list items do
                // nothing on click.
                if (tenantId.equals(platformId)) {
                    return;
                }
                // Converts the ListView position to an adaptor index; with one header view, row 1
                // maps to item 0.
                final int position = _position - programList.getHeaderViewsCount();
                final ProgramListItem item = liveProgramAdaptor.getItem(position);
                //当没有数据或预告状态不允许点击
                if (item == null || liveProgramAdaptor.selectedIndex == position)
                    return;
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item)) {
                    return;
                }
                // Marks the new item before broadcasting so this page redraws with it chosen;
                // clicking the item that is already chosen returns above without sending
                // PlayAction again.
                liveProgramAdaptor.selectedIndex = position;
                liveProgramAdaptor.notifyDataSetChanged();
                //通知播放栏目播放
                Intent intent = new Intent();
                // PlayAction carries the clicked item through LocalBroadcastManager, while the
                // UpdateChoose sent next uses the activity's global broadcast, which the receiver
                // from initOther listens for.
                intent.setAction("PlayAction");
                intent.putExtra("data", item);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                //通知刷新所有列表的播放icon图标。以便于关联同步状态，即暂停状态
                sendUpdateChoose();
            }
        });
        liveReplayBroadcast = new LiveReplayBroadcast();
        liveReplayBroadcast.updateListState = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateState");
        filter.addAction("UpdateChoose");
        getActivity().registerReceiver(liveReplayBroadcast, filter);

        // Present only when the parent table had pre-loaded one list per tab; otherwise the parent
        // calls setListData itself after its request returns.
        List<ProgramListItem> list = (List<ProgramListItem>) getFragmentArguments().getSerializable("Program");
        if (list != null)
            setListData(list);

    }

    public void setListData(final List<ProgramListItem> list) {
        // All the work runs one second later on the handler. An empty list shows the no-program
        // view; a null list throws at size(), and the catch shows the same view, so callers pass
        // null to mean no programs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list.size() == 0) {
                        noProgram.setVisibility(View.VISIBLE);
                    } else {
                        liveProgramAdaptor.setListContentData(list);
                        final int idx = getLiveItem();
                        ProgramListItem item = liveProgramAdaptor.getItem(idx);
                        // An idx of 0 is auto-selected only when that item is really live, because
                        // getLiveItem also returns 0 when no item is live.
                        if (idx >= 0 && ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(item)) {
                            liveProgramAdaptor.selectedIndex = idx;
                            // Runs 150 ms after this runnable, so setAdapter below has already
                            // bound the list. Scrolling to idx - 1 keeps the previous program
                            // visible above the live one; for idx 5 the list starts at row 4.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (idx > 0) {
                                        programList.setSelection(idx - 1);
                                    } else {
                                        programList.setSelection(0);
                                    }
                                    updateLiveLabelDelay(idx);
                                }
                            }, 150);
                        }
                        programList.setAdapter(liveProgramAdaptor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //当前Fragment可能被销毁
                    if (noProgram != null) {
                        noProgram.setVisibility(View.VISIBLE);
                    }
                } finally {
                    if (isLoadingProgramList != null) {
                        isLoadingProgramList.setVisibility(View.GONE);
                    }
                }
            }
        }, 1000);
    }

    protected android.os.Handler handler = new ProgramListHandle();

    @SuppressLint("HandlerLeak")
    class ProgramListHandle extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the live-item timer. The live item is searched again because the
            // previous one has ended, and the broadcast lets the other pages refresh and re-arm
            // too.
            if (msg.what == 1) {
                liveProgramAdaptor.notifyDataSetChanged();
                int i = getLiveItem();
                updateLiveLabelDelay(i);
                sendUpdateStateBroad();
            }
        }
    }

    /**
     * 延时更新多久
     */
    protected ProgramListItem updateLiveLabelDelay(int i) {
        ProgramListItem item = liveProgramAdaptor.getItem(i);
        // Only a live item arms a timer; for any other state the item is returned and nothing is
        // scheduled.
        if (ProgramListItem.GuideItemState.LIVE != ProgramListItem.getItemState(item))
            return item;
        Date date = new Date(System.currentTimeMillis());
        long format = DateParse.parseDate(item.getEndtime(), null).getTime() - date.getTime();
        // Fires two seconds after the program ends: for an end 10 minutes away the delay is 600000
        // + 2000 = 602000 ms, and a negative delay from an end already past is run at once by the
        // Handler.
        handler.sendEmptyMessageDelayed(1, format + 2000);
        return item;
    }

    protected void sendUpdateStateBroad() {
        Intent intent = new Intent();
        intent.setAction("UpdateState");
        intent.putExtra("index", liveTableIndex);
        getActivity().sendBroadcast(intent);
    }

    protected void sendUpdateChoose() {
        Intent intent = new Intent();
        intent.setAction("UpdateChoose");
        intent.putExtra("index", liveTableIndex);
        getActivity().sendBroadcast(intent);
    }

    protected int getLiveItem() {
        // Returns the first item whose state is LIVE, or 0 when none is, so callers must check the
        // returned item's state again.
        for (int j = 0; j < liveProgramAdaptor.getCount(); j++) {
            if (ProgramListItem.getItemState(liveProgramAdaptor.getItem(j)).equals(ProgramListItem.GuideItemState.LIVE)) {
                return j;
            }
        }
        return 0;
    }

    @Override
    public void updateListPlayState(int index) {
        // Ignores the UpdateState this page sent itself, since its own handler has already
        // re-armed; other pages redraw and arm a timer for their own live item.
        if (liveTableIndex != index) {
            liveProgramAdaptor.notifyDataSetChanged();
            updateLiveLabelDelay(getLiveItem());
        }
    }

    @Override
    public void updateChoosePlayIndex(int index) {
        // Another page took the selection, so this page clears its choice; the redraw runs in
        // every case so the chosen page updates as well.
        if (liveTableIndex != index) {
            liveProgramAdaptor.selectedIndex = -1;
        }
        liveProgramAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", catalogItem);
        super.onSaveInstanceState(outState);
    }
}
