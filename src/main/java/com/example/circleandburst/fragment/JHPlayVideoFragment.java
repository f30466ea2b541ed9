/*
 * Shows a single video player for a fixed video with a fixed thumbnail, plus a back button.
 * Refresh and load-more are disabled, and pausing the fragment releases all players so playback
 * does not go on off screen.
 */
package com.example.circleandburst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.view.JHCircleImageView;

/**
 * 直播界面
 */
public class JHPlayVideoFragment extends JHABaseFragment {
    private ViewHolder mViewHolder;

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_play_video;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onClickShare(JHShareGridBean bean) {

    }

    private void initView() {
        setTitleLayVisibile(View.GONE);
        mViewHolder = new ViewHolder(mRootView);
        // The screen has no list, so neither pull gesture is enabled.
        getRefresh().setEnableRefresh(false);
        getRefresh().setEnableLoadMore(false);
    }

    /**
     * The player is prepared with a fixed source, and its thumbImageView then gets the image shown
     * before playback.
     */
    private void initData() {
        //视频地址
        mViewHolder.mVideoplayer.setUp("http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4", 0, "");
        //背景图
        JHGlideUtils.loadNetImg(mViewHolder.mVideoplayer.thumbImageView, "http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640");
    }

    private void initEvent() {
        mViewHolder.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止连续点击
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // Back only closes the page; stopping the video is left to onPause, which runs as
                // the page goes away.
                finishPage();
            }
        });
    }


    /**
     * 退出界面时，关闭直播
     */
    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos is static and acts on every player, not only this one.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 初始化控件
     */
    class ViewHolder {
        View view;
        Button mBtnBack;
        ImageView mImRight;
        JHCircleImageView mImUser;
        TextView mTvUserName;
        JZVideoPlayerStandard mVideoplayer;
        TextView mTvContent;
        CheckBox mSpotHelp;
        TextView mTvRead;
        ImageView mShare;

        /**
         * Finds all the player-screen views once; only the back button and the player are wired up
         * in this class.
         */
        ViewHolder(View view) {
            this.view = view;
            this.mBtnBack = view.findViewById(R.id.btn_video_back);
            this.mImRight = view.findViewById(R.id.im_video_right);
            this.mImUser = view.findViewById(R.id.im_user);
            this.mTvUserName = view.findViewById(R.id.tv_user_name);
            this.mVideoplayer = view.findViewById(R.id.videoplayer);
            this.mTvContent = view.findViewById(R.id.tv_content);
            this.mSpotHelp = view.findViewById(R.id.spot_help);
            this.mTvRead = view.findViewById(R.id.tv_read);
            this.mShare = view.findViewById(R.id.share);
        }
    }
}
