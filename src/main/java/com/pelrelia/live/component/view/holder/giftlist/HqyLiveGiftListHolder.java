/*
 * A RecyclerView holder for one gift cell. The constructor finds the gift image and its selection
 * border in the item layout once. After that, the adapter can call setGiftItemRes to show a
 * drawable and setSelected to toggle the border. The holder keeps no selection state of its own.
 */
package com.pelrelia.live.component.view.holder.giftlist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;

/**
 * @Title: HqyLiveGiftListHolder
 * @PackageName: com.pelrelia.live.component.view.holder.giftlist
 * @Description: RecyclerView Holder
 */
public class HqyLiveGiftListHolder extends RecyclerView.ViewHolder {
    ImageView hqyLiveGiftItemImg;
    View hqyLiveGiftItemBorder;
    public HqyLiveGiftListHolder(View itemView) {
        super(itemView);
        hqyLiveGiftItemImg = (ImageView)itemView.findViewById(R.id.hqyLiveGiftItemImg);
        hqyLiveGiftItemBorder = itemView.findViewById(R.id.hqyLiveGiftItemBorder);
    }

    //设置选中状态
    public void setSelected(boolean selected){
        // GONE rather than INVISIBLE, so an unselected cell's border takes no layout space.
        this.hqyLiveGiftItemBorder.setVisibility(selected? View.VISIBLE: View.GONE);
    }

    public void setGiftItemRes(@DrawableRes int drawId){
        hqyLiveGiftItemImg.setImageResource(drawId);
    }
}
