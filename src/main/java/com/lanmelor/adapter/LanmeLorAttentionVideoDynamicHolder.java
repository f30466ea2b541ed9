/*
 * A list row holder that shows a video poster and, on tap, plays the item's first video inline in
 * a VideoPlayer shared by every row through the static videoHandler. A tap creates the player if
 * needed, loads the video or resumes it, and attaches the player into this row's container.
 * Because holders are recycled, setData checks on each bind whether the shared player belongs in
 * this row by comparing the row's adapter position with currentClickIndex. EventBus events stop,
 * pause or resume the shared player. Full screen moves the player into the window's decor view and
 * back, and the owner fragment's key listener leaves full screen.
 */
package com.lanmelor.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.event.LanmeLorAttentionVideoItemPlayEvent;
import com.lanmelor.event.ZiMeitOwnerLifeCycle;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注视频播放器
 */
public class LanmeLorAttentionVideoDynamicHolder extends BaseLanmeLorDynamicViewHolder implements View.OnClickListener {
    ImageView videoImage;
    RelativeLayout videoImageContainer;
    public static final VideoHandler videoHandler = new VideoHandler();

    //静态handler，所有条目共用一个播放器
    public static class VideoHandler {
        /**
         * Null until the first tap creates a player, and set back to null when disposePlayer tears
         * it down, so the next tap builds a new one.
         */
        public VideoPlayer videoPlayer;
        /**
         * Adapter position of the row whose video is loaded in the player, or -1 when none is
         * loaded; play() compares it with the tapped row's position to choose between reloading
         * and resuming.
         */
        public int currentClickIndex = -1;

        public VideoHandler() {
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void disposePlayer(LanmeLorAttentionVideoItemPlayEvent itemPlayEvent) {
            if (videoPlayer != null) {
                if (itemPlayEvent.flag) {
                    videoPlayer.stop();
                    if (videoPlayer.getParent() != null) {
                        ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                    }
                    videoPlayer = null;
                    currentClickIndex = -1;
                } else {
                    videoPlayer.pause();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void fragmentLifeCycle(ZiMeitOwnerLifeCycle cycle) {
            int flag = cycle.getFlag();
            if (1 == flag) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            } else if (2 == flag) {
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
            }
        }
    }


    public LanmeLorAttentionVideoDynamicHolder(View itemView) {
        super(itemView);
        // Only the poster image gets this holder as click listener, so onClick takes the video
        // branch only for taps on the poster.
        videoImage = (ImageView) itemView.findViewById(R.id.videoImage);
        videoImage.setOnClickListener(this);
        videoImageContainer = (RelativeLayout) itemView.findViewById(R.id.videoImageContainer);
    }


    @Override
    public void onClick(View v) {
        if (v == videoImage) {
            // Items with no content or an empty video list return before any player is created, so
            // play() can assume get(0) exists.
            LanmeLorListItem listItem = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
            if (listItem.getDynamicContentDto() == null || listItem.getDynamicContentDto().getDynamicVideoDtoList() == null
                    || listItem.getDynamicContentDto().getDynamicVideoDtoList().isEmpty()) {
                return;
            }
            // Both branches end in play(); the only difference is creating the shared player
            // first. addPlayer runs after play, so the player is set up before it is moved into
            // this row's container, even from another row.
            if (videoHandler.videoPlayer != null) {
                play(listItem);
            } else {
                createPlayer();
                play(listItem);
            }
            addPlayer();
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void setData(final LanmeLorListItem listItem, final int position) {
        super.setData(listItem, position);
        String poster = null;
        try {
            // A null content or an empty list throws here and is caught. poster stays null, and
            // Glide is still called, showing the default drawable.
            DynamicVideoDtoList temp = listItem.getDynamicContentDto().getDynamicVideoDtoList().get(0);
            poster = temp.getPoster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加载图片
        GlideUtils.loadUrl(poster, videoImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        //处理宽高比
        if (videoImageContainer.getMeasuredWidth() > 0) {
            setVideoImageSize();
        } else {
            videoImageContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    videoImageContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    setVideoImageSize();
                    return true;
                }
            });
        }
        //如果video还在就确定添加的位置对不对
        RecyclerView localeIndexPagedListView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (localeIndexPagedListView != null && videoHandler.videoPlayer != null) {
            int indexPosition = localeIndexPagedListView.getChildAdapterPosition(itemView);
            // A recycled holder may be bound to a different item. Example: the player was started
            // in row 3 and this holder is now bound to row 10. The indexes differ, so if the
            // player still sits in this container it is removed and does not show row 3's video
            // over row 10.
            if (videoHandler.currentClickIndex == indexPosition && videoHandler.videoPlayer.isPlaying()) {
                addPlayer();
            } else {
                if (videoHandler.videoPlayer.getParent() == videoImageContainer)
                    videoImageContainer.removeView(videoHandler.videoPlayer);
            }
        }
    }

    protected void addPlayer() {
        // The player takes the container's measured size, so the container must have been laid
        // out. Requires videoHandler.videoPlayer to be non-null.
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoImageContainer.getMeasuredWidth(), videoImageContainer.getMeasuredHeight());
        // If the player is in another parent it is moved here, and if it has no parent it is
        // added. If it is already in this container nothing changes.
        if (videoHandler.videoPlayer.getParent() != null && videoHandler.videoPlayer.getParent() != videoImageContainer) {
            ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
            videoImageContainer.addView(videoHandler.videoPlayer, params);
        } else if (videoHandler.videoPlayer.getParent() == null) {
            videoImageContainer.addView(videoHandler.videoPlayer, params);
        }
    }

    //创建一个播放器
    protected void createPlayer() {
        // The player uses this row's context, which the full-screen code later casts to Activity.
        videoHandler.videoPlayer = new VideoPlayer(itemView.getContext());
        videoHandler.videoPlayer.hideButtonBack();
    }


    //设置视频控件的宽高
    protected void setVideoImageSize() {
        final int videoWidth = videoImageContainer.getMeasuredWidth();
        //设置视频宽高
        ViewGroup.LayoutParams videoParam = videoImageContainer.getLayoutParams();
        // Height gives a 16:9 frame. Example: width 1080 gives 1080 / 1.777… = 607.5, truncated to
        // 607.
        videoParam.height = (int) (videoWidth / (16f / 9));
        videoImageContainer.setLayoutParams(videoParam);
    }


    /**
     * Each call sets the controls again and replaces the player listener, so full-screen callbacks
     * refer to the itemView and mOwner of the row tapped most recently.
     */
    protected void play(LanmeLorListItem attentionItem) {
        videoHandler.videoPlayer.setAutoPlay(true);
        videoHandler.videoPlayer.setTopControlViewVisible(View.GONE);
        videoHandler.videoPlayer.resume_button_playstatus();
        videoHandler.videoPlayer.setCollectionBtnVisible(false);
        videoHandler.videoPlayer.setShareBtnVisible(false);
        //点击选择
        RecyclerView localeIndexPagedListView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        // Stays -1 when the RecyclerView is not found. getChildAdapterPosition also returns -1 for
        // a detached row.
        int indexPosition = -1;
        if (localeIndexPagedListView != null) {
            indexPosition = localeIndexPagedListView.getChildAdapterPosition(itemView);
        }
        //ijkPlayer
        videoHandler.videoPlayer.setErrorViewVisible(View.GONE);
        videoHandler.videoPlayer.setvideoQualityTitleViseble(View.GONE);
        videoHandler.videoPlayer.setFullScreenBtnVisible(View.VISIBLE);
        videoHandler.videoPlayer.toggleFullScreenEnable(true);
        videoHandler.videoPlayer.isShowInWebView = true;

        //监听器
        videoHandler.videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void ontoggleFullScreen(int OriginalScreenType, boolean full) {
                super.ontoggleFullScreen(OriginalScreenType, full);
                // Entering full screen sets isHigh on the owner activity and moves the player from
                // its current parent into the window decor view at match-parent size. The player
                // must have a parent here.
                FragmentActivityBase baseActivity = (FragmentActivityBase) mOwner.getActivity();
                if (full) {
                    baseActivity.isHigh = true;
                    FrameLayout viewGroup = (FrameLayout) ((Activity) itemView.getContext()).getWindow().getDecorView();
                    ViewGroup parentView = (ViewGroup) videoHandler.videoPlayer.getParent();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    parentView.removeView(videoHandler.videoPlayer);
                    viewGroup.addView(videoHandler.videoPlayer, params);
                } else {
                    // Leaving full screen detaches the player from the decor view, and addPlayer
                    // puts it back into this row's container at the container's measured size.
                    baseActivity.isHigh = false;
                    if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.getParent() != null) {
                        ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
                    }
                    if (videoHandler.videoPlayer != null) {
                        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        addPlayer();
                    }
                }
            }
        });
        // Reloads when a different row is tapped or the player has no media. Tapping the same row
        // again with media loaded only resumes. The stop comes before the media list is cleared
        // and refilled.
        if (videoHandler.currentClickIndex != indexPosition || videoHandler.videoPlayer.getMediaObjs().size() <= 0) {
            videoHandler.videoPlayer.stop();
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            // Builds a single-line media object: the item's text as title and the first video's
            // URL labeled as standard quality.
            videoPlayObj.setTitle(attentionItem.getDynamicContentDto().getContent());
            VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
            //处理地址
            videoLineItem.setAddress(attentionItem.getDynamicContentDto().getDynamicVideoDtoList().get(0).getVideoUrl());
            videoLineItem.setQuality(itemView.getResources().getString(R.string.standard_quility));
            videoPlayObj.getMediaItem().add(videoLineItem);
            videoHandler.videoPlayer.getMediaObjs().clear();
            videoHandler.videoPlayer.addMediaObjs(videoPlayObj);
            // The index is recorded before playback starts, so a rebind of this row keeps the
            // player attached while it plays.
            videoHandler.currentClickIndex = indexPosition;
            if (videoPlayObj.getMediaItem().size() > 0) {
                videoHandler.videoPlayer.showLoadingView();
                videoHandler.videoPlayer.playVideobj(0);
            }
        } else {
            videoHandler.videoPlayer.resume();
        }
    }


    //监听返回键
    @Override
    protected void setOwner(BaseFragment owner) {
        // The key listener replaces the fragment's listener on every setOwner. The key code is not
        // checked, so while the player is full screen any key leaves full screen and is consumed;
        // otherwise it returns false.
        super.setOwner(owner);
        owner.setOnKeyCodeListener(new BaseFragment.OnKeyClikListener() {
            @Override
            public boolean onKey(int keyCode, KeyEvent KeyEvent) {
                if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.isFullScreen()) {
                    videoHandler.videoPlayer.toggleFullScreen();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
