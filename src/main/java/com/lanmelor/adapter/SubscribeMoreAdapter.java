/*
 * Generic adapter that reuses the my-subscription title and content rows for types 0 and 1. It
 * adds two rows on the subscribe_more_item layout: type 2 binds through SubscribeMoreViewHolder
 * and type 3 through SubscribeMoreSearchViewHolder. Each item's getType picks its row, and the
 * chosen holder does all of the binding.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.lanmelor.interfaces.ISubscribeData;

import java.util.List;

public class SubscribeMoreAdapter<T extends ISubscribeData> extends BaseRecyclerAdapter<T> {
    public SubscribeMoreAdapter(Context context) {
        super(context);
    }

    public SubscribeMoreAdapter(List<T> mDataList, Context context) {
        super(mDataList, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseSubscribeViewHolder holder = null;
        View itemView = null;
        // 0 标题，1 内容，2 订阅，3 搜索
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.my_sbuscribe_recycler_view_item_title, parent, false);
                holder = new MySubscribeTitleViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.my_subscribe_recycler_view_item_content, parent, false);
                holder = new MySubscribeContentViewHolder(itemView);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.subscribe_more_item, parent, false);
                holder = new SubscribeMoreViewHolder(itemView);
                break;
            // Types 2 and 3 share one layout and differ only in the holder bound to it.
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.subscribe_more_item, parent, false);
                holder = new SubscribeMoreSearchViewHolder(itemView);
                break;
        }
        // Any type outside 0 to 3 leaves holder null, so the data may use only those four types.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //数据绑定交给ViewHolder
        ((BaseSubscribeViewHolder) holder).onBindViewHolder(getData().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The list content alone decides the row kinds, through each item's getType.
        return getData().get(position).getType();
    }

    @Override
    public void setData(List<T> mDataList) {
        super.setData(mDataList);
    }
}
