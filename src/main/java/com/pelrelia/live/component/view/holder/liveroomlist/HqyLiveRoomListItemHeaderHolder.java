/*
 * A RecyclerView holder for the room-list header row: it finds the left background block and the
 * right arrow text and paints both in HqyLiveModuleConst.ThemeBgColor once, when the holder is
 * built.
 */
package com.pelrelia.live.component.view.holder.liveroomlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;

public class HqyLiveRoomListItemHeaderHolder extends RecyclerView.ViewHolder {
    View hqyLiveRoomListHeaderLeftBg;
    TextView hqyLiveRoomListRightArrow;

    public HqyLiveRoomListItemHeaderHolder(@NonNull View itemView) {
        super(itemView);
        hqyLiveRoomListHeaderLeftBg = itemView.findViewById(R.id.hqyLiveRoomListHeaderLeftBg);
        hqyLiveRoomListRightArrow = itemView.findViewById(R.id.hqyLiveRoomListRightArrow);
        // The theme colour is read here only, so a later change to ThemeBgColor does not reach
        // headers that were already built; they keep the colour they were created with.
        hqyLiveRoomListHeaderLeftBg.setBackgroundColor(HqyLiveModuleConst.ThemeBgColor);
        hqyLiveRoomListRightArrow.setTextColor(HqyLiveModuleConst.ThemeBgColor);
    }
}
