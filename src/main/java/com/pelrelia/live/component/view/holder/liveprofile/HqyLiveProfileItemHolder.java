/*
 * A holder for one function row on the profile page. The constructor finds the row's name label
 * and left icon. updateData then copies a function item's name and icon into them, so a recycled
 * row is overwritten each time it is rebound.
 */
package com.pelrelia.live.component.view.holder.liveprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.liveprofile.HqyLiveProfileListAdapter;

/**
 * @Title: HqyLiveProfileItemHolder
 * @PackageName: com.pelrelia.live.component.view.holder.liveprofile
 * @Description: 个人主页面功能区条目
 */
public class HqyLiveProfileItemHolder extends RecyclerView.ViewHolder {

    //功能名称
    TextView hqyprofile_itemname;
    //左边图标
    ImageView hqyprofile_lefticon;

    public HqyLiveProfileItemHolder(View itemView) {
        super(itemView);
        hqyprofile_itemname = (TextView) itemView.findViewById(R.id.hqyprofile_itemname);
        hqyprofile_lefticon = (ImageView) itemView.findViewById(R.id.hqyprofile_lefticon);
    }

    /**
     * funName is shown as the text and funIcon is used as a drawable resource id. Both fields are
     * read directly from the adapter's item type.
     */
    public void updateData(HqyLiveProfileListAdapter.ProfileFunItem profileFunItem){
        hqyprofile_itemname.setText(profileFunItem.funName);
        hqyprofile_lefticon.setImageResource(profileFunItem.funIcon);
    }
}
