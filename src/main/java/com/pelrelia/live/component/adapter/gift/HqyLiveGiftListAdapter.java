package com.pelrelia.live.component.adapter.gift;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.giftlist.HqyLiveGiftListHolder;

/**
 * Gift picker: the items are the gift images (mipmap ids); one gift at a time is selected, -1
 * when none is.
 */
public class HqyLiveGiftListAdapter extends BaseRecyclerAdapter<Integer, HqyLiveGiftListHolder> {

    /**
     * Position of the selected gift, or -1 when none is; a click sets it and binding reads it.
     */
    public int selectedIndex = -1;

    public HqyLiveGiftListAdapter(Context context) {
        super(context);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(int position, boolean isLongClick, BaseRecyclerAdapter recyclerAdapter) {
                selectedIndex = position;
                // The whole list is redrawn so the previously selected gift also loses its
                // highlight.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public HqyLiveGiftListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveGiftListHolder(mInflater.inflate(R.layout.hqylive_gift_item, parent, false));
    }

    @Override
    protected void onBindItem(HqyLiveGiftListHolder holder, int position, Integer item) {
        holder.setGiftItemRes(item);
        // Only the row at selectedIndex shows as selected; -1 matches no row.
        holder.setSelected(position == selectedIndex);
    }
}
