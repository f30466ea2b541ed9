/*
 * A holder for one album entry in the watch screen: setData loads the room's task_pic into the
 * logo, using the default loading mipmap as the placeholder argument, and shows the task title.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;

public class HqyLiveRoomAlbumItemHolder extends RecyclerView.ViewHolder{
    ImageView hqyLiveAlbumItemLogo;
    TextView hqyLiveAlbumItemTitle;
    public HqyLiveRoomAlbumItemHolder(@NonNull View itemView) {
        super(itemView);
        hqyLiveAlbumItemLogo = itemView.findViewById(R.id.hqyLiveAlbumItemLogo);
        hqyLiveAlbumItemTitle = itemView.findViewById(R.id.hqyLiveAlbumItemTitle);
    }
    public void setData(ILiveRoomDetail data){
        GlideUtils.loadUrl(data.getTask_pic(),hqyLiveAlbumItemLogo,null, ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqylive_default_loading));
        hqyLiveAlbumItemTitle.setText(data.getTask_title());
    }
}
