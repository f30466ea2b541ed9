package com.ixnevex.newsmodule.activity.microlive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.newsmodule.R;

/**
 * One video card of J8ItemVideoAdapter: the cover picture and the play/pause mark over it.
 */
public class J8ItemVideo extends RecyclerView.ViewHolder {
    public NetImageViewX hamapiImage;
    public View center_play;

    public J8ItemVideo(View itemView) {
        super(itemView);
        // The layout must make R.id.hamapiImage a NetImageViewX, or this cast fails when the card
        // is made.
        hamapiImage = (NetImageViewX) itemView.findViewById(R.id.hamapiImage);
        center_play = itemView.findViewById(R.id.center_play);
    }
}
