/*
 * A holder for one viewer avatar in the top list. It keeps the circular icon view public so that
 * code outside the holder can bind an image to it.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HqyLiveWatchTopUserItemHolder extends RecyclerView.ViewHolder{
    public CircleImageView hqyLiveWatchUserItemIcon;
    public HqyLiveWatchTopUserItemHolder(@NonNull View itemView) {
        super(itemView);
        hqyLiveWatchUserItemIcon = itemView.findViewById(R.id.hqyLiveWatchUserItemIcon);
    }
}
