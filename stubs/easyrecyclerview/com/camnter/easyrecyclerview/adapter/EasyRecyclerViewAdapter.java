/*
 * Small replacement of library EasyRecyclerView (com.camnter.easyrecyclerview) for this app: an
 * adapter over a plain list. Subclasses give the item layouts (indexed by view type), the view
 * type of each position, and bind each row through an EasyRecyclerViewHolder.
 */
package com.camnter.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {

    private List<?> list = new ArrayList<>();

    public abstract int[] getItemLayouts();

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position);

    public abstract int getRecycleViewItemType(int position);

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayouts()[viewType], parent, false);
        return new EasyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EasyRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The list is kept, not copied; call notifyDataSetChanged after changing it. */
    public void setList(List<?> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /** The item at position, or null outside the list. */
    public Object getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
