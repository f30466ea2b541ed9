package com.pelrelia.live.component.adapter.livewatch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveRoomAlbumItemHolder;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;

/**
 * An anchor's past lives: cover and title of each.
 */
public class HqyLiveRoomAlbumAdapter extends BaseRecyclerAdapter<ILiveRoomDetail, HqyLiveRoomAlbumItemHolder> {

    /**
     * Items are room details; the holder draws each one.
     */
    public HqyLiveRoomAlbumAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HqyLiveRoomAlbumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveRoomAlbumItemHolder(mInflater.inflate(R.layout.hqylive_album_item, parent, false));
    }

    @Override
    protected void onBindItem(HqyLiveRoomAlbumItemHolder holder, int position, ILiveRoomDetail item) {
        // The holder takes the cover and title from the room detail.
        holder.setData(item);
    }
}
