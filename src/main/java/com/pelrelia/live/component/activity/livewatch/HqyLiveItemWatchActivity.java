package com.pelrelia.live.component.activity.livewatch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePlayWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.live.HqyLivePlayWrapper;
import com.pelrelia.live.component.model.callback.LiveRoomDetailResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.giftanim.GiftSendAffect;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListLayoutHolder;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchBottomLayoutHolder;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchTopLayoutHolder;
import com.pelrelia.live.sdk.controller.HqyLiveRoomDetailController;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayDeque;
import java.util.List;

import javax.inject.Inject;

/**
 * Watches one room from the list: the anchor's detail, the stream (or the recording once the live
 * is over), and the room's chat and gifts through the IM group of the room (its chat_id).
 */
public class HqyLiveItemWatchActivity extends HqyLiveSDKBaseActivity
        implements HqyLiveRoomDetailController.LiveRoomResultCallBack, ILiveMsgSendCall, TIMMessageListener,
        GiftSendAffect.OnAffectHideListener {

    /** Intent extra: the IHqyLiveRoomItem (Parcelable) of the room to watch. */
    public static final String LIVE_ROOM_ITEM = "LiveRoomItem";

    /**
     * Set by HqyLiveItemWatchActivity_MembersInjector before use. It is handed to the bottom
     * holder once the detail arrives.
     */
    @Inject
    ILiveShareListener liveShareListener;

    IHqyLiveRoomItem liveRoomItem;
    ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail;

    HqyLiveRoomDetailController roomDetailController = new HqyLiveRoomDetailController();
    ILivePlayWrapper livePlayWrapper;

    HqyLiveWatchTopLayoutHolder topLayoutHolder;
    HqyLiveWatchBottomLayoutHolder bottomLayoutHolder;
    HqyLiveMsgListLayoutHolder msgListLayoutHolder;

    FrameLayout hqyLiveGiftAffectContainer;
    GiftSendAffect giftSendAffect;
    /** Gifts waiting for the one on screen to leave. */
    final ArrayDeque<HqyIMMsgEntity> giftQueue = new ArrayDeque<>();

    /** IM group of the room, known once the detail has come. */
    String chatId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_watch);
        // Callers must put the room item under LIVE_ROOM_ITEM. Its user id is read in this method
        // to ask for the detail.
        liveRoomItem = getIntent().getParcelableExtra(LIVE_ROOM_ITEM);

        TXCloudVideoView videoView = findViewById(R.id.hqyLiveVideoView);
        livePlayWrapper = new HqyLivePlayWrapper(videoView);

        topLayoutHolder = new HqyLiveWatchTopLayoutHolder(findViewById(R.id.hqyLiveWatchTopLayout));
        // The list item fills the top bar at once. The detail updates it again when it arrives.
        topLayoutHolder.updateDetailData(liveRoomItem);
        topLayoutHolder.setTopUserItemList();

        msgListLayoutHolder = new HqyLiveMsgListLayoutHolder(findViewById(R.id.hqyLiveMsgListLayout));

        hqyLiveGiftAffectContainer = findViewById(R.id.hqyLiveGiftAffectContainer);
        giftSendAffect = new GiftSendAffect(this);
        giftSendAffect.setOnAffectHideListener(this);

        roomDetailController.getLiveRoomDetail(HqyLiveSDK.GroupId, liveRoomItem.getUser_id(), LiveRoomDetailResult.class, this);
    }

    @Override
    public void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> roomDetail) {
        liveRoomDetail = roomDetail;
        topLayoutHolder.updateDetailData(roomDetail);
        // The bottom bar is built only here, because it needs the detail.
        bottomLayoutHolder = new HqyLiveWatchBottomLayoutHolder(findViewById(R.id.hqyLiveWatchBottomLayout),
                roomDetail, this, liveShareListener);
        // Gifts and likes are for a room that is on air; a recording only takes messages.
        if (roomDetail.getEnd_time() == 0) {
            bottomLayoutHolder.hqylive_watch_bottom_gift.setVisibility(View.VISIBLE);
            bottomLayoutHolder.hqylive_watch_bottom_like.setVisibility(View.VISIBLE);
        }
        livePlayWrapper.startPlay(roomDetail);

        chatId = roomDetail.getChat_id();
        // The listener is added before the join, so messages that come right after joining reach
        // this screen.
        HqyIMSDK.addMsgListener(this);
        HqyIMSDK.joinGroup(chatId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed join shows as a system line in the chat and does not stop playback.
                HqyIMMsgEntity tip = new HqyIMMsgEntity();
                tip.setMsgType(HqyIMMsgEntity.MsgType.SYSTEM.getValue());
                tip.setMsgText(getString(R.string.hqylive_joinroom_failed));
                msgListLayoutHolder.insertMsg(tip);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void getLiveDetailFault(String error) {
        ViewUtils.showToast(this, error);
    }

    /**
     * Sends a text or gift message to the room; it shows in the chat (and a gift on screen) once
     * the IM group took it.
     */
    @Override
    public void sendMsg(final HqyIMMsgEntity msg) {
        // Before the detail there is no group to send to.
        if (chatId == null) {
            ViewUtils.showToast(this, R.string.hqylive_sendmsg_failed);
            return;
        }
        HqyIMSDK.sendGroupMsg(msg.toString(), chatId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ViewUtils.showToast(HqyLiveItemWatchActivity.this, R.string.hqylive_sendmsg_failed);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Only once the IM group took it. A sent gift then plays on screen as well.
                showMsg(msg);
            }
        });
    }

    /**
     * Messages of this room from the IM group; other conversations are left to their listeners.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (chatId == null) {
            return false;
        }
        // getGroupMsg keeps only this room's messages.
        for (HqyIMMsgEntity msg : HqyIMSDK.getGroupMsg(list, this, chatId)) {
            showMsg(msg);
        }
        // False leaves the same messages to the other listeners as well.
        return false;
    }

    void showMsg(HqyIMMsgEntity msg) {
        msgListLayoutHolder.insertMsg(msg);
        // Gifts go through the queue, so one arriving while another is on screen waits its turn.
        if (msg.getMsgType() == HqyIMMsgEntity.MsgType.SEND_GIFT.getValue()) {
            giftQueue.add(msg);
            showNextGift();
        }
    }

    void showNextGift() {
        // Only one gift at a time. Three gifts in a row: the first shows, two wait, and
        // onAffectEnd brings each in as the one before hides.
        if (!giftSendAffect.isEnd() || giftQueue.isEmpty()) {
            return;
        }
        giftSendAffect.setGiftMsg(giftQueue.poll());
        giftSendAffect.show(hqyLiveGiftAffectContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAffectEnd() {
        // The shown gift has left, so the next waiting one, if any, comes on.
        showNextGift();
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayWrapper.onResume();
    }

    @Override
    protected void onPause() {
        livePlayWrapper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        roomDetailController.dispose();
        livePlayWrapper.dispose();
        giftSendAffect.clear();
        msgListLayoutHolder.dispose();
        // chatId is set in the same step that adds the listener and joins, so it tells whether
        // there is anything to undo.
        if (chatId != null) {
            HqyIMSDK.removeMsgListener(this);
            HqyIMSDK.quitGroup(chatId, null);
        }
        super.onDestroy();
    }
}
