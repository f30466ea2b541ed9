package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;

/**
 * BaseRecyclerAdapter whose rows report a tap: super.onBindViewHolder tags the row with its
 * position (R.id.recyclerItemTag) and its item (R.id.recyclerItemData) and makes the adapter its
 * click listener, unless the row already has one (a holder that handles its own tap keeps it);
 * onClick hands the tapped row to onItemClick(position, item) and to itemClickListener.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public Context getContext() {
        return context;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The position is stored at bind time. If rows move without a rebind the tag can fall out
        // of range, which onClick checks for.
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setTag(R.id.recyclerItemData, data.get(position));
        // A listener the holder set earlier is kept. Otherwise the adapter listens, set once and
        // kept through recycling.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.recyclerItemTag);
        if (!(tag instanceof Integer)) {
            return;
        }
        int p = (Integer) tag;
        // A tag past the end of the list, because it shrank since the row was bound, is ignored
        // instead of throwing.
        if (p >= 0 && p < data.size()) {
            onItemClick(p, data.get(p));
            if (itemClickListener != null) {
                // Only plain clicks are wired here, so isLongClick is always false.
                itemClickListener.onItemClick(p, false, this);
            }
        }
    }

    public void onItemClick(int position, T item) {
    }
}
