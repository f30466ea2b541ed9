/*
 * Hosts a JHPlayVideoFragment inside the base frame layout under a black status bar. The Back key
 * goes to JZVideoPlayer first and only reaches the activity's default handling when the player
 * does not consume it.
 */
package com.example.circleandburst.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHPlayVideoFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * Description: 播放视频的界面
 */
public class JHPlayVideoActivity extends JHBaseActivity {
    FrameLayout mFrameLayBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        setWindowStatusBarColor(this, R.color.jh_black);
        initView();
    }
    private void initView() {
        mFrameLayBase = (FrameLayout) findViewById(R.id.frame_lay_base);
        JHFragmentUtils.add(getSupportFragmentManager(), new JHPlayVideoFragment(), R.id.frame_lay_base);
    }
    @Override
    public void onBackPressed() {
        // A true result means the player handled the press itself, so the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
