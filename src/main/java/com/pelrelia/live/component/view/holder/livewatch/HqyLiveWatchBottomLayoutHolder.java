/*
 * A holder for the bottom bar of the watch screen. It wires the write-message, gift and share
 * buttons to one onClick handler. It also places the like HeartLayout so that it draws into the
 * window's content view. The message callback and the room detail are passed to the constructor
 * and kept for the whole life of the holder. The edit and gift dialogs receive the callback, and
 * the share listener receives the detail. The gift and like controls start hidden.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.widget.HeartLayout;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

public class HqyLiveWatchBottomLayoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View hqylive_watch_bottom_writemsg, hqylive_watch_bottom_share, hqylive_watch_bottom_gift;
    public HeartLayout hqylive_watch_bottom_like;
    ILiveMsgSendCall msgSendCall;
    ILiveRoomDetail liveRoomDetail;
    ILiveShareListener liveShareListener;

    public HqyLiveWatchBottomLayoutHolder(@NonNull View itemView, ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail, ILiveMsgSendCall msgSendCall, ILiveShareListener listener) {
        super(itemView);
        this.msgSendCall = msgSendCall;
        this.liveRoomDetail = liveRoomDetail;
        hqylive_watch_bottom_writemsg = itemView.findViewById(R.id.hqylive_watch_bottom_writemsg);
        hqylive_watch_bottom_like = itemView.findViewById(R.id.hqylive_watch_bottom_like);
        // HeartLayout is given the activity's content view (android.R.id.content) as its
        // container.
        hqylive_watch_bottom_like.container =  (ViewGroup) itemView.getRootView().findViewById(android.R.id.content);
        // The like view's measured width is still 0 before layout, so the offset is computed on
        // the first pre-draw. The listener then removes itself so this runs only once.
        hqylive_watch_bottom_like.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The offset is the screen width minus one and a half times the view width,
                // truncated to an int. For example, on a 1080 px screen with a 100 px view this
                // gives 1080 - 150 = 930.
                hqylive_watch_bottom_like.offsetPoint = new Point((int) (hqylive_watch_bottom_like.getResources().getDisplayMetrics().widthPixels - hqylive_watch_bottom_like.getMeasuredWidth() * 1.5), 0);
                hqylive_watch_bottom_like.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        hqylive_watch_bottom_gift = itemView.findViewById(R.id.hqylive_watch_bottom_gift);
        hqylive_watch_bottom_gift.setVisibility(View.GONE);
        hqylive_watch_bottom_like.setVisibility(View.GONE);
        hqylive_watch_bottom_share = itemView.findViewById(R.id.hqylive_watch_bottom_share);

        hqylive_watch_bottom_writemsg.setOnClickListener(this);
        hqylive_watch_bottom_share.setOnClickListener(this);
        hqylive_watch_bottom_gift.setOnClickListener(this);

        liveShareListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The edit dialog is shown first and gets its send callback afterwards, while the gift
        // dialog below gets its callback before it is shown.
        if (v == hqylive_watch_bottom_writemsg) {
            EditMsgDialog editMsgDialog = new EditMsgDialog();
            editMsgDialog.show(v.getContext());
            editMsgDialog.setSendCall(msgSendCall);
        } else if (v == hqylive_watch_bottom_gift) {
            GiftSendDialog giftSendDialog = new GiftSendDialog();
            giftSendDialog.setSendCall(msgSendCall);
            giftSendDialog.show(v.getContext());
        } else if (v == hqylive_watch_bottom_share) {
            // Without a share listener the tap is ignored. With one, a missing room detail shows
            // the "no data" toast instead of opening the share.
            if (liveShareListener != null) {
                if (liveRoomDetail != null) {
                    liveShareListener.openShare(liveRoomDetail, ViewUtils.searchTintContextHostActivity(v.getContext()));
                } else {
                    ViewUtils.showToast(v.getContext(), R.string.hqylive_sharenodata);
                }
            }
        } else if (v == hqylive_watch_bottom_like) {
        }
    }
}
