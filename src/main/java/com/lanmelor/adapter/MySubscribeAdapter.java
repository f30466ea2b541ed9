/*
 * Feeds the "my subscriptions" list: each item's getType selects a title row or a content row, and
 * binding is passed to that BaseSubscribeViewHolder's onBindViewHolder.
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

public class MySubscribeAdapter extends BaseRecyclerAdapter<ISubscribeData> {
    public MySubscribeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //创建ViewHolder
        BaseSubscribeViewHolder holder = null;
        //获取布局文件的视图
        View itemView = null;
        //获取对应类型的Viewholder布局：0 标题，1 内容
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.my_sbuscribe_recycler_view_item_title, parent, false);
                holder = new MySubscribeTitleViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.my_subscribe_recycler_view_item_content, parent, false);
                holder = new MySubscribeContentViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //数据绑定交给ViewHolder
        ((BaseSubscribeViewHolder) holder).onBindViewHolder(getData().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data, so getType on each ISubscribeData decides
        // which holder binds it.
        return getData().get(position).getType();
    }
}
