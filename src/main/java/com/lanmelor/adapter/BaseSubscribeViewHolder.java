package com.lanmelor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelor.interfaces.ISubscribeData;

/** A row of the subscription lists; the adapters hand each row its data to bind. */
public abstract class BaseSubscribeViewHolder<T extends ISubscribeData> extends RecyclerView.ViewHolder {

    public BaseSubscribeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind. Holders are reused, so each call must set every view it uses.
     */
    protected abstract void onBindViewHolder(T data);
}
