/*
 * A RecyclerView holder that shows one live room in the room list. The constructor finds the
 * views, loads the drawables the holder needs and keeps the share listener. setData then fills in
 * the anchor name, the cover, the avatar and the visit count, and picks the live or replay status
 * badge. It also stores the item as a tag on the "more" button. On a click of that button, onClick
 * reads the item back from the tag and hands it, with the host activity, to the share listener.
 */
package com.pelrelia.live.component.view.holder.liveroomlist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

public class HqyLiveRoomListItemLiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    ImageView hqyLiveRoomItemImage;
    TextView hqyLiveUserName,hqyLiveItemStatusLabel,hqyLiveListViewCount;
    ImageView hqyLiveItemListUserIcon;
    View hqyLiveRoomListRightMore;

    /**
     * The drawables are built once for each holder and reused on every setData call, so rebinding
     * a recycled holder loads no new resources.
     */
    Drawable headerDefault;
    Drawable hqylive_vodstatusbg,hqylive_livestatus_leftdrawable,hqylive_livestatusbg;
    Drawable defaultLoading;

    ILiveShareListener shareListener;
    public HqyLiveRoomListItemLiveHolder(@NonNull View itemView,ILiveShareListener iLiveShareListener) {
        super(itemView);
        headerDefault = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqy_live_defaultusericon);
        hqyLiveRoomItemImage = itemView.findViewById(R.id.hqyLiveRoomItemImage);
        hqyLiveUserName  = itemView.findViewById(R.id.hqyLiveUserName);
        hqyLiveItemStatusLabel = itemView.findViewById(R.id.hqyLiveItemStatusLabel);

        hqyLiveRoomListRightMore = itemView.findViewById(R.id.hqyLiveRoomListRightMore);
        hqyLiveRoomListRightMore.setOnClickListener(this);

        hqyLiveListViewCount = itemView.findViewById(R.id.hqyLiveListViewCount);
        hqyLiveItemListUserIcon = itemView.findViewById(R.id.hqyLiveItemListUserIcon);

        // A placeholder set in HqyLiveModuleConst.defaultLoadingPlaceHolder takes priority; the
        // hqylive_default_loading mipmap is used only when that field is null.
        defaultLoading =
                HqyLiveModuleConst.defaultLoadingPlaceHolder == null?ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqylive_default_loading):HqyLiveModuleConst.defaultLoadingPlaceHolder;

        // The replay badge background and the live icon are tinted with the theme colour, while
        // the live badge background at the next-but-one line stays as the resource defines it.
        hqylive_vodstatusbg  = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_vodstatusbg));
        hqylive_livestatus_leftdrawable  = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_livestatus_leftdrawable));
        hqylive_livestatusbg =   ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_livestatusbg);
        this.shareListener = iLiveShareListener;
    }
    public void setData(IHqyLiveRoomItem item){
        hqyLiveUserName.setText(item.getAnchor_name());
        GlideUtils.loadUrl(item.getTask_pic(),hqyLiveRoomItemImage,null,defaultLoading);
        GlideUtils.loadUrl(item.getPortrait(),hqyLiveItemListUserIcon,null,headerDefault);

        String text = itemView.getContext().getString(R.string.hqywatch_string, item.getVisits());
        hqyLiveListViewCount.setText(text);
        // Only task_status 1 counts as live. Any other value, for example 0 or 2, gets the replay
        // mark and the tinted replay background.
        if(item.getTask_status() != 1) {
            hqyLiveItemStatusLabel.setText(R.string.hqylive_livelist_vodmark);
            hqyLiveItemStatusLabel.setBackground(hqylive_vodstatusbg);
            // Holders are reused, so the compound drawables are cleared here. Without this, a
            // holder that last showed a live room would keep its live icon on a replay item.
            hqyLiveItemStatusLabel.setCompoundDrawablesRelative(null,null,null,null);
        }else{
            hqyLiveItemStatusLabel.setText(R.string.hqylive_livelist_livemark);
            hqyLiveItemStatusLabel.setBackground(hqylive_livestatusbg);
            hqyLiveItemStatusLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(hqylive_livestatus_leftdrawable, null, null, null);
        }

        // One listener serves the holder for its whole life, so the item currently bound is stored
        // on the clicked view. That lets onClick share the room shown now rather than one bound
        // earlier.
        hqyLiveRoomListRightMore.setTag(R.id.hqyLiveRecyclerViewItemTag,item);


    }

    @Override
    public void onClick(View v) {
        // With no share listener, a click does nothing. Otherwise the object from the tag, which
        // may be null if setData was never called, is passed as it is.
        if(shareListener != null) {
            shareListener.openShare(v.getTag(R.id.hqyLiveRecyclerViewItemTag),
                    ViewUtils.searchTintContextHostActivity(v.getContext()));
        }}
}
