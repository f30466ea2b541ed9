package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爆料列表: one row per tip-off (title, text, time); a tip-off of type 1 is the closing row that
 * leads to the other tip-offs. A tap reports the row's position to the listener.
 */
public class MyBaoLiaoListAdapter extends RecyclerView.Adapter<MyBaoLiaoListAdapter.Holder> {
    private final Context context;
    private final OnItemClickListener listener;
    private final List<BaoLiaoMeta> list = new ArrayList<>();

    public MyBaoLiaoListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces every row. A null list leaves the adapter empty, and the whole list is still
     * redrawn.
     */
    public void setList(List<BaoLiaoMeta> metas) {
        list.clear();
        addList(metas);
    }

    /**
     * Appends after the existing rows. A null page adds nothing, but notifyDataSetChanged still
     * redraws every row.
     */
    public void addList(List<BaoLiaoMeta> metas) {
        if (metas != null) {
            list.addAll(metas);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including
     * RecyclerView.NO_POSITION (-1).
     */
    public BaoLiaoMeta getData(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.my_baoliao_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        BaoLiaoMeta meta = list.get(position);
        // Holders are recycled. The else branch has to make content and time visible again, or a
        // row bound after a type 1 row keeps them hidden.
        if (meta.getBaoLiaoMetaType() == 1) {
            holder.title.setText(R.string.my_baoliao_more);
            holder.content.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        } else {
            // A null or empty title falls back to the catalog name.
            holder.title.setText(TextUtils.isEmpty(meta.getTitle()) ? meta.getCatalogName() : meta.getTitle());
            holder.content.setText(meta.getContent());
            holder.content.setVisibility(View.VISIBLE);
            holder.time.setText(meta.getAddTime_format());
            holder.time.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays right after rows move. It is
                    // NO_POSITION (-1) while the holder is not bound to an adapter position.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.my_baoliao_title);
            content = itemView.findViewById(R.id.my_baoliao_content);
            time = itemView.findViewById(R.id.my_baoliao_time);
        }
    }
}
