/*
 * Shows a video's summary text, first from the "summary" argument and then from each article
 * delivered by a VideoVodBroadcast registered on the activity.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.content.IntentFilter;
import android.widget.TextView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.broadcast.VideoVodBroadcast;

//视频简介

public class VideoVodIntroduce extends BaseFragment  implements VideoVodBroadcast.VodItemClickHandle{

    VideoVodBroadcast broadcast;
    TextView videoIntroduce;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_videovod_introduce;
    }

    @Override
    public void initView() {
            videoIntroduce=(TextView)findViewById(R.id.videoIntroduce);
            videoIntroduce.setText(getFragmentArguments().getString("summary"));
    }



    @Override
    protected void initOther() {
        super.initOther();
        broadcast=new VideoVodBroadcast();
        broadcast.clickHandle=this;
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("VideoVodBroadcast");
        // Registered for the "VideoVodBroadcast" action in initOther and unregistered in
        // onDestroy.
        getActivity().registerReceiver(broadcast,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcast);
    }

    @Override
    public void itemClick(ArticleItem articleItem) {
        // Replaces the summary with that of the article in the broadcast.
        videoIntroduce.setText(articleItem.getSummary());
    }
}
