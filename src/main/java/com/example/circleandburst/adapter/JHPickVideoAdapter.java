/*
 * Shows a thumbnail for each JHPickVideoInfo, loaded from its file path through
 * JHGlideUtils.loadRadio. A tap on the thumbnail reports that item to
 * JHPickVideoActivity.onClickItem. The activity serves as both the adapter's context and the click
 * target.
 */
package com.example.circleandburst.adapter;

import android.view.View;
import android.widget.ImageView;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHPickVideoActivity;
import com.example.circleandburst.bean.JHPickVideoInfo;
import com.example.circleandburst.utils.JHGlideUtils;

public class JHPickVideoAdapter extends JHAbsBaseAdapter<JHPickVideoInfo> {
    private JHPickVideoActivity mActivity;

    public JHPickVideoAdapter(JHPickVideoActivity activity) {
        super(activity, R.layout.jh_item_pick_video);
        this.mActivity =activity;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder,final JHPickVideoInfo pickVideoInfo, int position) {
        ImageView ivVideo = (ImageView) viewHolder.getComponentById(R.id.iv_video);
        ImageView ivPlay = (ImageView) viewHolder.getComponentById(R.id.iv_play);
        JHGlideUtils.loadRadio(mActivity, pickVideoInfo.getPath(), ivVideo);
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No isFastClick check is made here, so every tap reaches the activity.
                mActivity.onClickItem(pickVideoInfo);
            }
        });
    }
}
