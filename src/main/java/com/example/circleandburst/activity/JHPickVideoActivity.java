/*
 * Shows a grid of the device's videos and returns the one the user picks to the caller. onCreate
 * binds the views and creates the handler with this activity as its callback, sets up the adapter,
 * starts loading, and then wires the back button. A background thread fills mlist from
 * JHGetVideoUtil.getAllVideo and posts FILE_LOAD_FINISH. handleMessage then gives mlist to the
 * adapter and redraws the grid. onClickItem ends the activity with the chosen video as its result.
 */
package com.example.circleandburst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHPickVideoAdapter;
import com.example.circleandburst.bean.JHPickVideoInfo;
import com.example.circleandburst.utils.JHGetVideoUtil;
import com.example.circleandburst.utils.JHWeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择视频
 */
public class JHPickVideoActivity extends JHBaseActivity implements Handler.Callback {
    /**
     * 标记文件加载完成
     */
    public static final int FILE_LOAD_FINISH = 100004;
    /**
     * 选择的视频
     */
    public static final String CHOICE_VIDEO = "jh_choice_video";
    /**
     * 返回按钮
     **/
    private Button mBtnBack;
    /**
     * 列表
     **/
    private GridView mGridView;
    /**
     * 适配器
     */
    private JHPickVideoAdapter adaper;
    /**
     * 视频数据
     */
    private List<JHPickVideoInfo> mlist;
    public JHWeakHandler mhandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.jh_activity_pick_video);
        // The order matters: initData uses mGridView, and getVideos uses mhandler and mlist, which
        // are all set in initView.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化view
     */
    public void initView() {
        mGridView = (GridView) findViewById(R.id.gv_video);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mhandler = new JHWeakHandler(this);
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
    }

    public void initData() {
        adaper = new JHPickVideoAdapter(this);
        mGridView.setAdapter(adaper);
        getVideos();
    }


    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 获取视频
    private void getVideos() {
        // The video query runs off the main thread, and the UI is only touched after the message
        // comes back to handleMessage.
        new Thread() {

            @Override
            public void run() {
                List<JHPickVideoInfo> videos = JHGetVideoUtil.getAllVideo(JHPickVideoActivity.this);
                // An empty result leaves mlist as it was, which is empty on the first load, but
                // the finish message is still sent so the grid is refreshed.
                if (videos.size() > 0) {
                    mlist.clear();
                    mlist.addAll(videos);
                }
                mhandler.sendEmptyMessage(FILE_LOAD_FINISH);
            }
        }.start();
    }

    /**
     * 点击视频，返回选择的视频
     */
    public void onClickItem(JHPickVideoInfo bean) {
        // Callers must check for result code 5 and read the JHPickVideoInfo from the CHOICE_VIDEO
        // extra.
        setResult(5, new Intent().putExtra(CHOICE_VIDEO, bean));
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FILE_LOAD_FINISH:
                adaper.setListData(mlist);
                adaper.notifyDataSetChanged();
                break;
        }
        // With Handler.Callback, returning false lets the handler's own handleMessage also run.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            // A null token removes every pending message, so FILE_LOAD_FINISH is not delivered to
            // a destroyed activity.
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
