package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T whose rows report a tap to onItemClick(position, item);
 * subclasses make the holders and call super.onBindViewHolder to get the tap wired.
 */
public abstract class BaseRecyclerAdapterX<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    public List<T> data = new ArrayList<>();

    public BaseRecyclerAdapterX(Context context) {
        this.context = context;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p >= 0 && p < data.size()) {
                    onItemClick(p, data.get(p));
                }
            }
        });
    }

    public void onItemClick(int position, T item) {
    }
}
