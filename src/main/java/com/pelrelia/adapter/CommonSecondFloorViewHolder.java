/*
 * Base holder whose empty onBindViewHolder(T) gives an adapter one typed hook to bind any row
 * item, which subclasses override to fill their views.
 */
package com.pelrelia.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonSecondFloorViewHolder<T> extends RecyclerView.ViewHolder {

    public CommonSecondFloorViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    protected void onBindViewHolder(T t) {

    }

}
