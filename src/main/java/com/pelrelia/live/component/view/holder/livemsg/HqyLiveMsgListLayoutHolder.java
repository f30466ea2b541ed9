/*
 * A holder whose item layout holds a nested vertical RecyclerView of live messages. The
 * constructor sets up that list once with a message divider, a linear layout manager and its own
 * adapter. The insertMsg overloads append to the adapter's data list, refresh the whole list and
 * scroll to the last item, so the newest message stays in view. dispose detaches the list view
 * from its parent.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.livemsg.HqyLiveMsgListAdapter;

import java.util.Collection;

/**
 * @Title: HqyLiveMsgListLayoutHolder
 * @PackageName: com.pelrelia.live.component.view.holder.livemsg
 * @Description: 消息列表holder
 */
public class HqyLiveMsgListLayoutHolder extends RecyclerView.ViewHolder {

    RecyclerView hqyLiveMsgListView;
    HqyLiveMsgListAdapter hqyLiveMsgListAdapter;

    public HqyLiveMsgListLayoutHolder(View itemView) {
        super(itemView);
        hqyLiveMsgListView = (RecyclerView) itemView.findViewById(R.id.hqyLiveMsgListView);
        // The dimension is read as a pixel offset and becomes the bottom gap under every row
        // except the last.
        hqyLiveMsgListView.addItemDecoration(new HqyLiveMsgListDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen7)));
        LinearLayoutManager livingRoomLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
        livingRoomLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hqyLiveMsgListView.setLayoutManager(livingRoomLinearLayoutManager);
        hqyLiveMsgListAdapter = new HqyLiveMsgListAdapter(itemView.getContext());
        hqyLiveMsgListView.setAdapter(hqyLiveMsgListAdapter);
    }

    //插入消息
    public void insertMsg(HqyIMMsgEntity insertMsg){
        // The adapter's own list is changed directly, so notifyDataSetChanged must follow for the
        // view to see the new row.
        hqyLiveMsgListAdapter.getData().add(insertMsg);
        //插入通知
        hqyLiveMsgListAdapter.notifyDataSetChanged();
        //滚动到尽头
        hqyLiveMsgListView.scrollToPosition((hqyLiveMsgListAdapter.getItemCount()-1));
    }

    public void insertMsg(Collection<HqyIMMsgEntity> msgEntities){
        //追加消息
        hqyLiveMsgListAdapter.getData().addAll(msgEntities);
        //插入通知
        hqyLiveMsgListAdapter.notifyDataSetChanged();
        //滚动到尽头
        hqyLiveMsgListView.scrollToPosition((hqyLiveMsgListAdapter.getItemCount()-1));
    }

    /**
     * Removes the inner list from its parent layout if both exist, so calling it again does
     * nothing.
     */
    public  void dispose() {
        if(hqyLiveMsgListView != null && hqyLiveMsgListView.getParent() != null) {
            ((ViewGroup) hqyLiveMsgListView.getParent()).removeView(hqyLiveMsgListView);
        }
    }
}
