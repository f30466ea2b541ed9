package com.pelrelia.live.component.adapter.livemsg;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListItemHolder;

/**
 * The room's chat: system, join, text and gift messages, oldest first.
 */
public class HqyLiveMsgListAdapter extends BaseRecyclerAdapter<HqyIMMsgEntity, HqyLiveMsgListItemHolder> {

    public HqyLiveMsgListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HqyLiveMsgListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every message kind; the holder adapts it to each message.
        return new HqyLiveMsgListItemHolder(mInflater.inflate(R.layout.hqylive_msg_item, parent, false));
    }

    @Override
    protected void onBindItem(HqyLiveMsgListItemHolder holder, int position, HqyIMMsgEntity item) {
        // The holder decides from the message itself how to show it; the adapter has a single view
        // type.
        holder.setMsg(item);
    }
}
