/*
 * Plays a single tip-off video in a full-screen window. onCreate first hides the title bar and
 * configures the player with its listener. It then sends stop requests to the on-demand and live
 * audio services, and finally reads the parcelable "meta" extra and hands the first entry of its
 * video list, parsed as JSON, to setVideoData. setVideoData builds one VideoPlayObj with a line
 * item per address and starts index 0. The horizontalScreenVideo flag is set in onPrepared from
 * the video's width and height. It decides whether the back image and the system back key leave
 * full screen or finish the activity.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoVideoDetailActivity extends BaseBackActivity {

    VideoPlayer player;

    ImageView imageBack;

    /**
     * Stays true until onPrepared sees a video that is not wider than it is tall.
     */
    boolean horizontalScreenVideo = true;//是否横屏视频 默认横屏

    BaoLiaoMeta meta ;
    private int catalog_id;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_video_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the whole window to full screen so the status bar is hidden while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        stopAudio();//停止播放音频
        // Must run after initView, because setVideoData calls methods on the player that initView
        // looks up.
        getParams_2();
    }

    /**
     * Each service gets a startService intent carrying an "Action" code, 5 for on-demand audio and
     * 4 for live audio, whose meaning those services define. The local "HideAction" broadcast
     * reaches any in-process receiver registered for that action.
     */
    protected void stopAudio(){
        //停止新闻内容音频播放
        stopPlay();
        //停止直播音频
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    protected void stopPlay() {
        Intent stop = new Intent();
        stop.putExtra("Action", 5);
        stop.setClass(this, AudioVodPlayService.class);
        startService(stop);
    }

    protected void stopLive() {
        Intent stop = new Intent();
        stop.putExtra("Action", 4);
        stop.setClass(this, AudioLivePlayService.class);
        startService(stop);
    }

    /**
     * 获取界面传值
     * meta         :  爆料信息
     * catalog_id   :  栏目id
     */
    private void getParams_2() {
        // Without extras, meta stays null, the video block below is skipped and nothing is played.
        Bundle  bundle  = getIntent().getExtras();
        if (bundle != null) {
            meta = bundle.getParcelable("meta");
            catalog_id = bundle.getInt("catalog_id");
        }
        if (meta != null) {
            try {
                // Only the first element of the video list is played. A string that is not a valid
                // JSON object is logged, and the player stays idle.
                setVideoData(new JSONObject(meta.getVideo().get(0)));
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void setRootViewBackground() {
        // Black root background so the area around the video stays dark.
        mRootView.setBackgroundColor(Color.BLACK);
    }

    private void initView() {
        // The window title bar is hidden; the back image below acts as the back control instead.
        mTitileBar.setVisibility(View.GONE);
        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否是全屏
                if (player != null && player.isFullScreen() && horizontalScreenVideo) {
                    player.toggleFullScreen();
                } else {
                    finish();
                }
            }
        });
        player = (VideoPlayer) findViewById(R.id.video_player);
        player.statusShowFlag = false;
        player.setTimeLabelShowHour(true);
        player.hideButtonBack();//隐藏播放器自带的返回
        player.toggleFullScreenEnable(true);//是否开启全屏功能
        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        // Stopped before any media is attached; setVideoData stops it again before loading the new
        // item.
        player.stop();

        player.setOnPlayerListener(new VideoPlayerListener() {

            @Override
            public void onstop(int position) {

            }

            @Override
            public void onstartBuffer(int position) {

            }

            @Override
            public void onSeekComplete(int position) {

            }

            @Override
            public void onSeek(int position, long duration, long currentPosition) {

            }

            @Override
            public void onpause(int position) {

            }

            @Override
            public void onResume(int position) {

            }

            @Override
            public void onPrepared(int position) {
                Log.d(TAG, "onPrepared");
                //宽大于高  横屏
                if (player.mVideoHeight < player.mVideoWidth) {
                    if (player.isFullScreen()) {
                        imageBack.setVisibility(View.GONE);
                    }
                    horizontalScreenVideo = true;
                } else {
                    imageBack.setVisibility(View.GONE);
                    horizontalScreenVideo = false;
                    if (!player.isFullScreen()) {//如果不是播放全屏竖屏模式
                        player.toggleFullScreen();
                    }
                    player.setvideoQualityTitleViseble(BaoLiaoVideoDetailActivity.this);//竖屏模式下显示清晰度切换编辑
                }
            }

            @Override
            public void onPlayingBufferCache(int position, int percent) {

            }

            @Override
            public void onError(int id, int what, int extra) {

            }

            @Override
            public void onEndBuffer(int position) {

            }

            @Override
            public void oncomplete(int position) {
                Log.d(TAG, "oncomplete");
                // Shows the back image again after playback ends, because onPrepared or full
                // screen may have hidden it.
                imageBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoComletionAd() {

            }


            @Override
            public void ontoggleFullScreen(int position, boolean isFullScreen) {
                // For landscape videos, the back image is hidden while in full screen and shown
                // otherwise. For portrait videos, each time this callback fires it switches the
                // full-screen feature off.
                if (horizontalScreenVideo) {
                    if (isFullScreen) {
                        imageBack.setVisibility(View.GONE);
                    } else {
                        imageBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    player.toggleFullScreenEnable(false);//是否开启全屏功能
                }
            }
        });

        player.setPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * A null object only shows the error view. Otherwise the CDN key and iv from global config are
     * combined with this item's cdnConfigEncrypt string. Each address entry becomes one line item,
     * with "url" as its address and "title" as its quality label. For example, two entries give
     * two quality options, and the first one is played. Any exception while building shows the
     * error view.
     */
    public void setVideoData(JSONObject videodata) {
        if (videodata != null) {
            player.stop();
            player.setErrorViewVisible(View.GONE);
            try {
                final String poster = videodata.optString("poster", "");
                player.setPoster(poster);

                JSONArray videoArray = null;
                videoArray = VideoAddressGet.getAddress(videodata);
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                // With no default argument, org.json's optString returns an empty string when the
                // key is absent.
                String cdnConfigEncrypt = videodata.optString("cdnConfigEncrypt");
                String cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;
                String cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;

                videoPlayObj.setCdn_iv(cdn_iv);
                videoPlayObj.setCdn_key(cdn_key);
                videoPlayObj.setTitle("");
                videoPlayObj.setVID("");

                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject mediaJson = videoArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    String url = mediaJson.optString("url");
                    videoLineItem.setAddress(url);
                    videoLineItem.setQuality(mediaJson.optString("title"));
                    videoLineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }

                // Cleared so that only this item's media object is held by the player.
                player.getMediaObjs().clear();
                player.addMediaObjs(videoPlayObj);

                // If the address array is empty, nothing plays and no error view is shown.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    player.showLoadingView();
                    player.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                player.setErrorViewVisible(View.VISIBLE);
            }

        } else {
            player.setErrorViewVisible(View.VISIBLE);
        }
    }



    @Override
    public void onBackPressed() {
        // Same rule as the back image: a landscape video in full screen leaves full screen instead
        // of closing.
        if (player != null && player.isFullScreen() && horizontalScreenVideo) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }


    @Override
    public void finish() {
        // Runs on every close path, including the back image and the default back handling, so the
        // player is stopped and its receiver unregistered once the activity ends.
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
    }
}
