/*
 * Lists the programs of one live audio tab, choosing the compact adapter or the full-screen
 * adapter from the "fullScreen" argument. Tapping a past or current program marks it selected and
 * asks the player to play it through a local "PlayAction" broadcast. A LiveReplayBroadcast
 * receiver is registered for "UpdateState" and "UpdateChoose" with this fragment as its update
 * target. The initial rows come from the "Program" list placed in the arguments by
 * AudioLiveProgramTable.
 */
package com.ixnevex.newsmodule.fragment.audio.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.video.live.LiveProgramAdaptor;
import com.ixnevex.newsmodule.adaptor.video.live.LiveProgramAdaptor1;
import com.ixnevex.newsmodule.broadcast.LiveReplayBroadcast;
import com.ixnevex.newsmodule.fragment.video.live.LiveProgramItemFragment;

import java.util.List;

public class AudioProgramItemFragment extends LiveProgramItemFragment {
    public AudioProgramItemFragment() {
        super();

    }

    @Override
    protected void initOther() {

        // The flag comes from the bundle that AudioLiveProgramTable builds for each tab.
        boolean isfull = this.getFragmentArguments().getBoolean("fullScreen");
        if (!isfull)
            liveProgramAdaptor = new LiveProgramAdaptor1(getActivity());
        else
            liveProgramAdaptor = new LiveProgramAdaptor(getActivity());
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the tenantid resource equals tenant_jiangxi, taps are ignored entirely.
                if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {//不区分直播中
                    return;
                }

                // Header rows are subtracted from the list position. For example, with one header
                // a tap on row 3 selects item 2.
                position = position - programList.getHeaderViewsCount();
                ProgramListItem item = liveProgramAdaptor.getItem(position);
                // Null items, the row that is already selected and programs that are still coming
                // soon are ignored.
                if (item == null || liveProgramAdaptor.selectedIndex == position || ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item)) {
                    return;
                }
                liveProgramAdaptor.selectedIndex = position;
                liveProgramAdaptor.notifyDataSetChanged();
                // 发送播放行为
                Intent intent = new Intent();
                // The play request goes out as a local broadcast carrying the program item, so
                // only receivers in this process get it.
                intent.setAction("PlayAction");
                intent.putExtra("data", item);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                sendUpdateChoose();

            }
        });
        liveReplayBroadcast = new LiveReplayBroadcast();
        liveReplayBroadcast.updateListState = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UpdateState");
        intentFilter.addAction("UpdateChoose");
        // Registered on the activity, unlike the local play broadcast above.
        getActivity().registerReceiver(liveReplayBroadcast, intentFilter);
        List<ProgramListItem> list = (List<ProgramListItem>) getFragmentArguments().getSerializable("Program");
        if (list != null)
            setListData(list);
        // Replay rows use the audio replay label instead of the adapter's default.
        liveProgramAdaptor.replayStrId = R.string.audio_replay;
    }

    @Override
    protected ProgramListItem updateLiveLabelDelay(int delayMilliSeconds) {
        return super.updateLiveLabelDelay(delayMilliSeconds);
    }

}
