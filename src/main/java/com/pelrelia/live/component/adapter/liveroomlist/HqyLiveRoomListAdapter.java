package com.pelrelia.live.component.adapter.liveroomlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.view.holder.liveroomlist.HqyLiveRoomListItemHeaderHolder;
import com.pelrelia.live.component.view.holder.liveroomlist.HqyLiveRoomListItemLiveHolder;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The room list: a header row, then one card per room.
 */
public class HqyLiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 is always the header; every later position is a room.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_ROOM = 1;

    public interface OnRoomClickListener {
        void onRoomClick(IHqyLiveRoomItem item);
    }

    final LayoutInflater inflater;
    final List<IHqyLiveRoomItem> rooms = new ArrayList<>();
    ILiveShareListener shareListener;
    OnRoomClickListener onRoomClickListener;

    public HqyLiveRoomListAdapter(Context context, ILiveShareListener shareListener, OnRoomClickListener onRoomClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.shareListener = shareListener;
        this.onRoomClickListener = onRoomClickListener;
    }

    /**
     * Returns the live backing list, not a copy: callers change it, then call
     * notifyDataSetChanged.
     */
    public List<IHqyLiveRoomItem> getData() {
        return rooms;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ROOM;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty room list still shows it.
        return rooms.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HqyLiveRoomListItemHeaderHolder(inflater.inflate(R.layout.hqylive_roomlist_header, parent, false));
        }
        return new HqyLiveRoomListItemLiveHolder(inflater.inflate(R.layout.hqylive_roomlist_item, parent, false), shareListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows bind nothing; only room cards get data and a click.
        if (holder instanceof HqyLiveRoomListItemLiveHolder) {
            // Shifted by one because the header takes position 0: the room at index i shows at
            // position i + 1.
            final IHqyLiveRoomItem item = rooms.get(position - 1);
            ((HqyLiveRoomListItemLiveHolder) holder).setData(item);
            // Set on every bind so that a recycled card opens the room it shows now, not its
            // earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener may be null; clicks then do nothing.
                    if (onRoomClickListener != null) {
                        onRoomClickListener.onRoomClick(item);
                    }
                }
            });
        }
    }
}
