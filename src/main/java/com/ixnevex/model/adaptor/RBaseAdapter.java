/*
 * Wraps another RecyclerView adapter in the library's header and footer wrapper and routes binding
 * to a ListView-style getView call, passing the holder's existing item view as the view to fill.
 */
package com.ixnevex.model.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public  abstract  class RBaseAdapter extends HeaderAndFooterWrapper {

    public RBaseAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * getView is package-private, so any subclass must live in this package.
     */
    abstract View getView(int position,View convertView ,ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        // Exceptions from getView are caught and printed, so one failing row does not stop binding
        // the rest.
        try{
            getView(position,holder.itemView,(ViewGroup) holder.itemView.getParent());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
