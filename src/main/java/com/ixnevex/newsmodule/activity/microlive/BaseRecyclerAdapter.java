package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses make and bind the holders and report taps
 * through itemClickListener. chooseIndex is the selected row (-1 = none).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter);
    }

    protected Context context;

    /**
     * The list object is never replaced; setData refills it in place.
     */
    public List<T> data = new ArrayList<>();

    public int chooseIndex = -1;

    public ItemClickListener itemClickListener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Starts with the given rows (copied). */
    public BaseRecyclerAdapter(List<T> datas, Context context) {
        this.context = context;
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This is the live list. Changing it directly needs a notify call before the rows redraw.
     */
    public List<T> getData() {
        return data;
    }

    /** Replaces the rows (null clears them) and redraws. */
    public void setData(List<T> list) {
        // The list is cleared and refilled rather than swapped, so anyone holding the list from
        // getData still sees the current rows.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and getItemCount() - 1, or the list throws.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
