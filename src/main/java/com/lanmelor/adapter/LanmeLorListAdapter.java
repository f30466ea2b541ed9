/*
 * An adapter that binds LanmeLorListItem data held by BaseRecyclerAdapter into inflated
 * adapter_zimeit_listitem rows and uses itself as the click listener of each row.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.lanmelor.utils.LanmeLorItemClick;

import java.util.List;

/**
 * Every row uses LanmeLorVideoStyleHolder whatever the view type, and a tap opens the item only for
 * a logged-in user.
 */
public class LanmeLorListAdapter extends BaseRecyclerAdapter<LanmeLorListItem> implements View.OnClickListener {
    public LanmeLorListAdapter(Context context) {
        super(context);
    }

    public LanmeLorListAdapter(List<LanmeLorListItem> mData, Context context) {
        super(mData, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is inflated from the same layout and gets the same
        // holder type.
        LanmeLorVideoStyleHolder viewHolder = new LanmeLorVideoStyleHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeit_listitem, parent, false));
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanmeLorVideoStyleHolder viewHolder = (LanmeLorVideoStyleHolder) holder;
        // Only the item is passed on; the holder does not get the position.
        viewHolder.setData(getItem(position));
    }

    @Override
    public void onClick(View v) {
        // The position is found from the tapped row view, which must be a direct child of a
        // RecyclerView.
        int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        // A user who is not logged in is sent to login and the item is not opened; after login the
        // row must be tapped again.
        if (!UserInfo.isLogin(v.getContext())) {
            LoginUtils.invokeLogin(v.getContext());
        } else {
            LanmeLorItemClick.OpenLanmeLorItem(v.getContext(), getItem(position));
        }
    }
}
