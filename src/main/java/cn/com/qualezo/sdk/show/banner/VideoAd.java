/*
 * Plays a video ad. The constructor registers a worker-thread tick that calls requestAd while
 * started, plus a message handler, a progress listener and a touch listener. On message 1 the
 * handler creates a new VideoAdView, wires it with those listeners and gives it to the host's
 * AdViewListener; message 2 asks the host to detach it. Playback callbacks are passed on to the
 * host, and quartile progress is reported through the playStage counter, which PlayQueueListener
 * resets to 1 whenever a new pod starts. stop detaches the view, dismisses the dialog and then
 * runs the base stop.
 */
package cn.com.qualezo.sdk.show.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdFormat;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.util.TickListener;
import cn.com.qualezo.sdk.show.bridge.BridgeListener;
import cn.com.qualezo.sdk.show.listener.AdEventListener;
import cn.com.qualezo.sdk.show.listener.AdViewListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.views.BaseAdView;
import cn.com.qualezo.sdk.show.views.VideoAdView;
import cn.com.qualezo.sdk.show.views.ViewDialog;
import cn.com.qualezo.sdk.types.TrackEvent;

public class VideoAd extends BaseAdController {
    private AdEventListener progressListener;
    private VideoTouchListener touchListener;

    private VideoAdView videoView;
    /**
     * The next quartile to report, where 1 is the first, 2 the midpoint and 3 the third. It starts
     * at 1 for each pod.
     */
    private int playStage = 1;

    private boolean active = false;
    private AdViewListener controllerListener;

    public VideoAd(Context context, String token, String adPodSlotId) {
        super(context, token, adPodSlotId, AdFormat.Video);
        initListeners();
        active = true;
    }

    private void initListeners() {
        loader = new TickListener() {
            @Override
            public void onTick() {
                if (started) {
                    requestAd();
                }
            }
        };

        workerThread.addListener(loader);

        handler = new VideoMessageHandler();

        progressListener = new VideoProgressListener();

        touchListener = new VideoTouchListener();
    }

    class VideoTouchListener implements TouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event, AdInfo adPod, AdItem2 ad) {
            // Any down event counts as a click. It notifies the host, records the same point as
            // both down and up along with the view size, then runs handleClick. All other actions
            // are ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (controllerListener != null) {
                    controllerListener.onClose();
                }

                String userStur = event.getX() + "," + event.getY();
                String times = String.valueOf(System
                        .currentTimeMillis() - showTime);

                touchPoints.setDownPosition(userStur);
                touchPoints.setTouchTime(times);

                touchPoints.setDownX((int) event.getX());
                touchPoints.setDownY((int) event.getY());

                touchPoints.setUpX((int) event.getX());
                touchPoints.setUpY((int) event.getY());

                touchPoints.setViewWidth(view.getWidth());
                touchPoints.setViewHeight(view.getHeight());

                handleClick(adPod, ad);
            }
            return false;
        }
    }

    class VideoProgressListener implements AdEventListener {
        @Override
        public void onStart() {
            // The host sees onResume here. On stop it sees onStart, ready maps to onReady, and
            // finish maps to onPause.
            if (controllerListener != null) {
                controllerListener.onResume();
            }
        }

        @Override
        public void onStop() {
            // The base listener hears about the stop before the host does.
            if (listener != null) {
                listener.onStop();
            }
            if (controllerListener != null) {
                controllerListener.onStart();
            }

        }

        @Override
        public void onReady() {
            if (controllerListener != null) {
                controllerListener.onReady();
            }
        }

        @Override
        public void onFinish() {
            if (controllerListener != null) {
                controllerListener.onPause();
            }
        }

        @Override
        public void onAdEvent(int duration, AdItem2 adMaterial) {
            // 每播放 25% 上报一次四分位进度
            if ((duration / 25) >= playStage) {
                if (playStage == 1 && adEntity != null && !StringUtil.isEmpty(adEntity.getAdPods())) {
                    MessageDispatcher.sendTrack(messageHandler,
                            TrackEvent.VastFirstQuartile.getValue(),
                            adEntity.getAdPods().indexOf(adPod),
                            adPod.getItems().indexOf(adMaterial));
                }

                if (playStage == 2 && adEntity != null && !StringUtil.isEmpty(adEntity.getAdPods())) {
                    MessageDispatcher.sendTrack(messageHandler,
                            TrackEvent.VastMidpoint.getValue(),
                            adEntity.getAdPods().indexOf(adPod),
                            adPod.getItems().indexOf(adMaterial));
                }

                if (playStage == 3 && adEntity != null && !StringUtil.isEmpty(adEntity.getAdPods())) {
                    MessageDispatcher.sendTrack(messageHandler,
                            TrackEvent.VastThirdQuartile.getValue(),
                            adEntity.getAdPods().indexOf(adPod),
                            adPod.getItems().indexOf(adMaterial));
                }
                playStage++;
            }
        }

        @Override
        public void onTimer(long elapsedTime, int percent) {
            // Milliseconds are truncated to whole seconds, so 14900 becomes 14. That value is
            // logged as remaining time and passed to the host's onProgress.
            int remainTime = (int) (elapsedTime / 1000);
            String message = "目前已播放 " + percent + " %；"
                    + "剩余 " + remainTime + " 秒";
            Logger.debug(message);
            if (controllerListener != null) {
                controllerListener.onProgress(remainTime);
            }
        }
    }

    private class VideoMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || adEntity == null) {
                return;
            }

            if (msg.what == 1) {
                // A new view is created for every message 1. Any earlier view is not removed here.
                videoView = new VideoAdView(appContext, messageHandler);
                applyAdData(videoView);
                if (controllerListener != null) {
                    controllerListener.onAttach(videoView);
                }
            } else if (msg.what == 2) {
                if (controllerListener != null) {
                    controllerListener.onDetach(videoView);
                }
            }
        }
    }

    /**
     * Dismissed and cleared in stop if it is showing.
     */
    private ViewDialog dialog;

    @Override
    public void stop() {
        controllerListener = null;
        active = false;
        Logger.debug("video stop");
        // 清理VideoView
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) videoView.getParent();
            vg.removeView(videoView);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // The base stop runs after the local view and dialog cleanup.
        super.stop();
    }

    /** 设置插屏父view的宽高大小 **/
    public void setViewSize(int width, int height) {
        if (videoView != null) {
            // Has no effect until a view has been created.
            videoView.layoutAd(width, height);
        }
    }

    /** 设置广告控制监听 **/
    public void setController(AdViewListener controller) {
        controllerListener = controller;
    }

    @Override
    protected void applyAdData(BaseAdView adv) {
        super.applyAdData(adv);

        VideoAdView aov = (VideoAdView) adv;
        // The touch and progress listeners are single instances shared by every view, but each
        // view gets its own PlayQueueListener.
        aov.setAdOnTouchListener(touchListener);
        aov.setAdVideoLaunchListener(progressListener);
        adv.setMplusAdPlayQueueListener(new PlayQueueListener());
    }

    @Override
    protected boolean handleClick(AdInfo adPod, AdItem2 material) {
        return super.handleClick(adPod, material);
    }

    @Override
    protected void onParseStart() {
        // Parsing pauses playback, and onParseEnd resumes it. resetState and fetchInitEntity do
        // nothing but call these two methods.
        if (videoView != null) {
            videoView.pausePlayback();
        }
    }

    @Override
    public final void onParseEnd() {
        if (videoView != null) {
            videoView.resumePlayback();
        }
    }

    public void resetState() {
        onParseStart();
    }

    public void fetchInitEntity() {
        onParseEnd();
    }

    public void prepareAdList() {
        if (videoView != null) {
            // Does nothing when no view has been created yet.
            videoView.startVideo();
        }
    }

    class PlayQueueListener implements BridgeListener {
        @Override
        public void onEvent(AdInfo ad) {
            // A new pod restarts quartile tracking, so its 25, 50 and 75 percent marks are
            // reported again.
            playStage = 1;
            adPod = ad;
        }
    }
}
