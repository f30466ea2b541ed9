/*
 * Row holder for an entry with a video: it shows the cover image and a play badge, and on a tap
 * plays the video inline in the row's videoXXX container after a login check. A single VideoPlayer
 * is shared by all rows through the static videoHandler, which also remembers the adapter position
 * of the row that last started playback. setItemData reattaches the player when its row is rebound
 * while playing, and detaches it from a row that now shows another position. Full-screen toggling
 * moves the player into the activity's content view and back. A MicroLiveDetailItemVideoPlayEvent
 * either pauses the player or stops and discards it.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveVideoItemHolder extends MicroLiveDetailItemBaseViewHolder implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {

    @Override
    public void onScrollChanged() {

        // Looks up the owning RecyclerView by the field name mOwnerRecyclerView; the null check
        // covers the case where none is returned.
        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (mOwnerRecyclerView != null) {

            // Only logs the playing row's on-screen position; nothing else changes on scroll.
            if (mOwnerRecyclerView.getChildAdapterPosition(itemView) == videoHandler.currentClickIndex) {

                int top = itemView.getTop();
                int bom = itemView.getBottom();
                Log.w(TAG, "top:" + top + " bottom:" + bom + " getY :" + itemView.getY());
            }
        }


    }

    public MicroLiveVideoItemHolder(@NonNull View itemView, int type) {
        super(itemView, type);
        subLayout.setOnClickListener(this);

        // The tree observer serves the whole view hierarchy, so this fires for scroll changes
        // anywhere in it, not only in this row.
        itemView.getViewTreeObserver().addOnScrollChangedListener(this);

    }

    public static class VideoHandler {

        /**
         * -1 means no row has started playback; otherwise it holds the adapter position recorded
         * by play.
         */
        public int currentClickIndex = -1;
        public VideoPlayer videoPlayer;

        public VideoHandler() {
            // Registered on the default bus when the static instance below is created.
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void disposePlayer(MicroLiveDetailItemVideoPlayEvent event) {

            // true stops, detaches and drops the player, so the next tap creates a new one. false
            // only pauses it and leaves it attached.
            boolean needRemoveView = event.getData();
            if (videoPlayer != null) {
                if (needRemoveView) {
                    videoPlayer.stop();
                    if (videoPlayer.getParent() != null) {
                        ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                    }
                    videoPlayer = null;
                } else {
                    videoPlayer.pause();
                }
            }

        }

    }

    /**
     * Static, so the player and the clicked position outlive any single holder and are shared by
     * every instance.
     */
    public static final VideoHandler videoHandler = new VideoHandler();


    @Override
    public void setItemData(Lives model) {
        super.setItemData(model);


        // The entry is stored on subLayout's tag so onClick can read it back.
        subLayout.setTag(model);
        subLayout.setVisibility(View.VISIBLE);

        setSubLayoutSize();

        center_play.setVisibility(View.VISIBLE);
        hamapiImage.setVisibility(View.VISIBLE);


        try {

            hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

            // A null or empty image list throws here, and the catch falls back to the default
            // image.
            hamapiImage.load(model.getImage().get(0));

        } catch (Exception e) {

            hamapiImage.setDefaultRes(true);

        }

        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (mOwnerRecyclerView != null && videoHandler.videoPlayer != null) {

            int index = mOwnerRecyclerView.getChildAdapterPosition(itemView);
            // Example: if position 4 started playback and is still playing, rebinding position 4
            // puts the player back. A row showing another position removes the player if it holds
            // it.
            if (videoHandler.currentClickIndex == index && videoHandler.videoPlayer.isPlaying()) {
                addPlayer();
            } else {
                if (videoHandler.videoPlayer.getParent() == videoXXX) {
                    videoXXX.removeView(videoHandler.videoPlayer);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {

        if (!UserInfo.isLogin(itemView.getContext())) {

            LoginUtils.invokeLogin(itemView.getContext());
            return;
        }
        // The tag was set in setItemData.
        Lives model = (Lives) v.getTag();

        if (videoHandler.videoPlayer != null) {

            play(model);
        } else {
            createPlayer();
            play(model);
        }
        // Attached after play, so the player moves into this row even when it was showing in
        // another one.
        addPlayer();

    }

    /**
     * Needs videoHandler.videoPlayer to be non-null. The player takes videoXXX's measured size,
     * which is zero if the container has not been measured yet.
     */
    protected void addPlayer() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                videoXXX.getMeasuredWidth(), videoXXX.getMeasuredHeight());

        // If the player sits in another parent, it is moved here; if it is already in videoXXX,
        // nothing changes.
        if (videoHandler.videoPlayer.getParent() != null && videoHandler.videoPlayer.getParent() != videoXXX) {
            ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
            videoXXX.addView(videoHandler.videoPlayer, layoutParams);
        } else {
            if (videoHandler.videoPlayer.getParent() == null) {
                videoXXX.addView(videoHandler.videoPlayer, layoutParams);
            }
        }
    }

    protected void createPlayer() {
        videoHandler.videoPlayer = new VideoPlayer(itemView.getContext());

        videoHandler.videoPlayer.setTimeLabelShowHour(true);

        videoHandler.videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void ontoggleFullScreen(int requestedOrientation, boolean isFull) {
                super.ontoggleFullScreen(requestedOrientation, isFull);
                // The cast needs the holder's context to be a FragmentActivityBase.
                FragmentActivityBase fral = (FragmentActivityBase) itemView.getContext();

                if (isFull) {

                    fral.isHigh = true;
                    // Full screen moves the player into the window's content frame at match-parent
                    // size.
                    ViewGroup viewGroup = ((Activity) itemView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
                    ViewGroup oldParent = (ViewGroup) videoHandler.videoPlayer.getParent();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    oldParent.removeView(videoHandler.videoPlayer);
                    viewGroup.addView(videoHandler.videoPlayer, layoutParams);

                } else {
                    // Leaving full screen puts the player back into videoXXX of the holder that
                    // created it, since this listener captured that holder.
                    fral.isHigh = false;
                    if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.getParent() != null) {
                        ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
                    }
                    if (videoHandler.videoPlayer != null) {
                        addPlayer();
                    }
                }

            }
        });
        videoHandler.videoPlayer.hideButtonBack();
    }

    protected void play(Lives model) {
        videoHandler.videoPlayer.setAutoPlay(true);

        videoHandler.videoPlayer.setTopControlViewVisible(View.GONE);
        videoHandler.videoPlayer.resume_button_playstatus();
        videoHandler.videoPlayer.setCollectionBtnVisible(false);
        videoHandler.videoPlayer.setShareBtnVisible(false);

        int index = -1;
        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (mOwnerRecyclerView != null) {
            // index stays -1 when no owning list is found.
            index = mOwnerRecyclerView.getChildAdapterPosition(itemView);
        }

        videoHandler.videoPlayer.setErrorViewVisible(View.GONE);
        videoHandler.videoPlayer.setvideoQualityTitleViseble(View.GONE);
        videoHandler.videoPlayer.setFullScreenBtnVisible(View.GONE);

        videoHandler.videoPlayer.toggleFullScreenEnable(false);
        // Tapping the same row with media already loaded resumes playback. Otherwise the player
        // stops, loads this entry as a single standard-quality line and plays item 0.
        if (videoHandler.currentClickIndex == index && videoHandler.videoPlayer.getMediaObjs().size() > 0) {
            videoHandler.videoPlayer.resume();
        } else {
            videoHandler.videoPlayer.stop();

            VideoPlayObj playObj = new VideoPlayObj();
            playObj.setTitle(model.getContent());
            VideoPlayObj.VideoLineItem newLine = new VideoPlayObj.VideoLineItem();
            newLine.setAddress(model.getVideopath());
            newLine.setQuality(itemView.getResources().getString(R.string.standard_quility));
            playObj.getMediaItem().add(newLine);

            videoHandler.videoPlayer.getMediaObjs().clear();
            videoHandler.videoPlayer.addMediaObjs(playObj);

            // Set before playback starts, so a later tap or rebind of this row counts as the
            // current one.
            videoHandler.currentClickIndex = index;
            if(playObj.getMediaItem().size()>0){
                videoHandler.videoPlayer.showLoadingView();
                videoHandler.videoPlayer.playVideobj(0);
            }

        }
    }

    /**
     * A change of query order stops and discards the shared player by calling disposePlayer
     * directly with true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQueryOrder(ChangeMicroLiveDetailOrderEvent event) {

        MicroLiveDetailItemVideoPlayEvent videoPlayEvent = new MicroLiveDetailItemVideoPlayEvent();
        videoPlayEvent.setData(true);
        videoHandler.disposePlayer(videoPlayEvent);

    }


}
