package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T: subclasses create the holders, the holders bind one
 * item each, and a click on a row goes to the item click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<T> listData = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /** Replaces the rows. */
    public void setListData(List<T> data) {
        // A null list empties the adapter.
        listData.clear();
        if (data != null) {
            listData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends rows (the next page). */
    public void addListData(List<T> data) {
        // A null or empty page notifies nothing. For example, 20 rows plus a page of 10 notifies
        // 10 items inserted from position 20.
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = listData.size();
        listData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * This is the live backing list, and changes made through it are not notified to the
     * RecyclerView.
     */
    public List<T> getListData() {
        return listData;
    }

    /**
     * An out-of-range position gives null rather than throwing.
     */
    public T getItem(int position) {
        return position >= 0 && position < listData.size() ? listData.get(position) : null;
    }

    public OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, int position) {
        final T data = getItem(position);
        holder.onBindViewHolder(position, data, this);
        // A new click listener is set on every bind and replaces the one from the item this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position goes stale once
                // rows are inserted or removed above. NO_POSITION means the row is no longer laid
                // out in the adapter, and the click is ignored.
                int at = holder.getAdapterPosition();
                if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, at, getItem(at), BaseAdapter.this);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /** One row; subclasses fill their views in onBindViewHolder (calling super first). */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        private T mData;
        private int mPosition;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void onBindViewHolder(int position, T data, BaseAdapter<T> adapter) {
            // mPosition is the position at bind time and can go stale; clicks use
            // getAdapterPosition instead.
            this.mPosition = position;
            this.mData = data;
        }

        public T getMData() {
            return mData;
        }

        public int getMPosition() {
            return mPosition;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View clickView, int position, T data, BaseAdapter<T> adapter);
    }
}
