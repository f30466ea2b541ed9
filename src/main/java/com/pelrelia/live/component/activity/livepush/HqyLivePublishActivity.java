package com.pelrelia.live.component.activity.livepush;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILivePushView;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.live.HqyLivePublishWrapper;
import com.pelrelia.live.component.model.callback.LivePushResult;
import com.pelrelia.live.component.model.callback.StopPushResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListLayoutHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyEndLiveShowLayerHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushBottomLeftHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushCountDownHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushTopHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushTopLeftHolder;
import com.pelrelia.live.sdk.controller.HqyLivePushController;
import com.pelrelia.live.sdk.controller.HqyLiveSpeedController;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IStopPushData;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The anchor's screen: camera preview and a title; "start" opens a live task on the live-SDK
 * server, counts down and pushes to the task's push URL, with the room's chat; "close" stops the
 * push and the task and shows the live's summary.
 */
public class HqyLivePublishActivity extends HqyLiveSDKBaseActivity implements ILivePushView,
        HqyLivePushController.StartPushCallBack, HqyLivePushController.StopPushCallBack,
        HqyLivePushCountDownHolder.CountDownCompleteListener, ILiveMsgSendCall, TIMMessageListener {

    /** Heartbeat period of a running task, in seconds. */
    static final long HEART_INTERVAL = 10;

    /**
     * Set by HqyLivePublishActivity_MembersInjector. The holders built in onCreate take this
     * value, so it has to be injected by then.
     */
    @Inject
    ILiveShareListener liveShareListener;

    ILivePublishWrapper livePublishWrapper;
    HqyLivePushController pushController = new HqyLivePushController();
    /**
     * Kept apart from pushController, so stopPush can dispose the heartbeat and still run the stop
     * call on pushController.
     */
    HqyLivePushController heartController = new HqyLivePushController();
    HqyLiveSpeedController speedController = new HqyLiveSpeedController();

    View hqyLivePublishPrepareLayout;
    EditText hqyLivePublishTitle;

    HqyLivePushTopLeftHolder topLeftHolder;
    HqyLivePushCountDownHolder countDownHolder;
    HqyLivePushTopHolder topHolder;
    HqyLivePushBottomLeftHolder bottomLeftHolder;
    HqyEndLiveShowLayerHolder endLiveShowLayerHolder;
    HqyLiveMsgListLayoutHolder msgListLayoutHolder;

    /** The running task, once the server opened it. */
    ILivePushResultData pushResultData;
    String userId;
    /**
     * True from the end of the countdown until stopPush. onBackPressed uses it to decide whether
     * back asks to close.
     */
    boolean pushing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_publish);
        // Read once here and used for the start, heartbeat and stop calls of the task.
        userId = UserInfo.getUserInfo(this).getSpider_userid();

        TXCloudVideoView videoView = findViewById(R.id.hqyLivePublishVideoView);
        livePublishWrapper = new HqyLivePublishWrapper(videoView);
        // The preview runs from the start, before any task exists. The push itself only begins
        // after the countdown.
        livePublishWrapper.startPreview();

        topLeftHolder = new HqyLivePushTopLeftHolder(findViewById(R.id.hqyLivePushTopLeftLayout), livePublishWrapper, liveShareListener);
        countDownHolder = new HqyLivePushCountDownHolder(findViewById(R.id.hqyLivePushCountDownLayout), this);
        topHolder = new HqyLivePushTopHolder(findViewById(R.id.hqyLivePushTopStub), this);
        bottomLeftHolder = new HqyLivePushBottomLeftHolder(findViewById(R.id.hqyLivePushBottomLeftStub), livePublishWrapper, this, liveShareListener);
        endLiveShowLayerHolder = new HqyEndLiveShowLayerHolder(findViewById(R.id.hqyLiveEndLayerStub));
        msgListLayoutHolder = new HqyLiveMsgListLayoutHolder(findViewById(R.id.hqyLiveMsgListLayout));

        hqyLivePublishPrepareLayout = findViewById(R.id.hqyLivePublishPrepareLayout);
        hqyLivePublishTitle = findViewById(R.id.hqyLivePublishTitle);
        findViewById(R.id.hqyLiveStartPublishBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
    }

    /**
     * Opens the live task: only a signed-in anchor with a title may.
     */
    void startLive() {
        if (!UserInfo.getUserInfo(this).isLogin()) {
            ViewUtils.showToast(this, R.string.hqylive_nologintips);
            return;
        }
        String title = hqyLivePublishTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ViewUtils.showToast(this, R.string.hqylive_publish_notitle);
            return;
        }
        // Stops a second tap from opening a second task while the request is out. startPushFault
        // enables the button again; on success it stays off.
        findViewById(R.id.hqyLiveStartPublishBtn).setEnabled(false);
        pushController.startPushTask(HqyLiveSDK.GroupId, ILiveRoomDetail.PORTRAIT, "", title, userId, LivePushResult.class, this);
    }

    @Override
    public void startPushSuccess(ILivePushResultData liveRoomPlayEntity) {
        // Stored before the countdown, because onCountDownComplete and stopPush read its push URL,
        // id and chat_id.
        pushResultData = liveRoomPlayEntity;
        hqyLivePublishPrepareLayout.setVisibility(View.GONE);
        topLeftHolder.dispose();
        countDownHolder.start();
    }

    @Override
    public void startPushFault(String error) {
        findViewById(R.id.hqyLiveStartPublishBtn).setEnabled(true);
        ViewUtils.showToast(this, error);
    }

    /**
     * The countdown is over: the stream goes out, the task is kept alive by heartbeats, and the
     * room's chat comes in.
     */
    @Override
    public void onCountDownComplete() {
        countDownHolder.dispose();
        // From here on, back asks to close instead of leaving (see onBackPressed).
        pushing = true;
        livePublishWrapper.startPush(pushResultData);
        topHolder.inflate();
        bottomLeftHolder.inflate();
        bottomLeftHolder.setShareData(pushResultData);
        // The task id goes out every HEART_INTERVAL seconds, so with 10 that is one heartbeat
        // every 10 s until stopPush disposes it.
        heartController.sendHeartPackage(HEART_INTERVAL, TimeUnit.SECONDS, userId, pushResultData.getId(), HqyLiveSDK.GroupId);
        speedController.getCurrentSpeed(new HqyLiveSpeedController.OnNetSpeedCall() {
            @Override
            public void onSpeedChange(long speed) {
                topHolder.showBirate(speed);
            }
        });
        // The listener is added before the join, so messages that come right after joining reach
        // this screen.
        HqyIMSDK.addMsgListener(this);
        HqyIMSDK.joinGroup(pushResultData.getChat_id(), null);
    }

    /**
     * Asked by the close dialog: ends the stream and the task.
     */
    @Override
    public void stopPush() {
        // The stream, heartbeat, speed and timer stop first. Only then is the server asked to end
        // the task, with the id of the task opened in startPushSuccess.
        pushing = false;
        livePublishWrapper.stopPush();
        heartController.dispose();
        speedController.dispose();
        topHolder.stopTime();
        pushController.stopLiveTask(HqyLiveSDK.GroupId, String.valueOf(pushResultData.getId()), userId, StopPushResult.class, this);
    }

    @Override
    public void stopPushSuccess(IStopPushData liveRoomPlayEntity) {
        showEndLayer(liveRoomPlayEntity);
    }

    @Override
    public void stopPushFault(String error) {
        ViewUtils.showToast(this, error);
        // The end layer shows even when the stop call fails, with no data, so the anchor is not
        // left on the live screen.
        showEndLayer(null);
    }

    void showEndLayer(IStopPushData data) {
        topHolder.dispose();
        bottomLeftHolder.dispose();
        msgListLayoutHolder.dispose();
        endLiveShowLayerHolder.inflate();
        endLiveShowLayerHolder.updateData(data);
    }

    @Override
    public void sendMsg(final HqyIMMsgEntity msg) {
        // The message goes into this screen's list only after the IM group has taken it.
        HqyIMSDK.sendGroupMsg(msg.toString(), pushResultData.getChat_id(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ViewUtils.showToast(HqyLivePublishActivity.this, R.string.hqylive_sendmsg_failed);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                msgListLayoutHolder.insertMsg(msg);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // getGroupMsg keeps only the messages of this task's chat_id.
        msgListLayoutHolder.insertMsg(HqyIMSDK.getGroupMsg(list, this, pushResultData.getChat_id()));
        // False leaves the same messages to the other listeners as well.
        return false;
    }

    /**
     * Back while on air asks as the close button does.
     */
    @Override
    public void onBackPressed() {
        if (pushing) {
            topHolder.closeAction();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePublishWrapper.onResume();
    }

    @Override
    protected void onPause() {
        // The wrapper pauses before super and resumes after it, the reverse order on each side.
        livePublishWrapper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Everything is disposed here too, because the screen can close at any stage: before the
        // task, during the countdown or on air.
        pushController.dispose();
        heartController.dispose();
        speedController.dispose();
        countDownHolder.dispose();
        livePublishWrapper.dispose();
        // The group id comes from the task, so without a task there is no group to leave.
        if (pushResultData != null) {
            HqyIMSDK.removeMsgListener(this);
            HqyIMSDK.quitGroup(pushResultData.getChat_id(), null);
        }
        super.onDestroy();
    }
}
