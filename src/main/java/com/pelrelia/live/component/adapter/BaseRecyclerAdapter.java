package com.pelrelia.live.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the live component's list adapters: holds the items and reports item clicks and long
 * clicks with their position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemClickListener {
        /**
         * The adapter comes along with the position, so one listener can serve several adapters.
         */
        void OnItemClick(int position, boolean isLongClick, BaseRecyclerAdapter recyclerAdapter);
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Never null: setData turns null into an empty list.
     */
    protected List<T> mData = new ArrayList<>();
    protected ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list itself, not a copy. Callers that change it must notify, as the user room does.
     */
    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // The given list is kept as it is. Later changes to it show after a notify.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // Set on every bind. The position is read at click time, so it is the item's current one,
        // and it can be -1 (NO_POSITION) while the item is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(holder.getAdapterPosition(), false, BaseRecyclerAdapter.this);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(holder.getAdapterPosition(), true, BaseRecyclerAdapter.this);
                    // The long click is taken only when there is a listener. Without one, false
                    // lets the view's own handling go on.
                    return true;
                }
                return false;
            }
        });
        onBindItem(holder, position, mData.get(position));
    }

    protected abstract void onBindItem(VH holder, int position, T item);
}
