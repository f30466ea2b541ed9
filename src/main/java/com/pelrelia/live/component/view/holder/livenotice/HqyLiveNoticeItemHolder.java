package com.pelrelia.live.component.view.holder.livenotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.live.component.R;

/**
 * A holder for a notice list item. It looks up an image view and four text views once in the
 * constructor. Nothing in this class writes data into these package-private fields, so they keep
 * whatever the layout defines until other code sets them.
 */
public class HqyLiveNoticeItemHolder extends RecyclerView.ViewHolder {

   ImageView noticeItemImg;
   TextView hqyYuYueLive;
   TextView hyqLiveYuYueTitle;
   TextView hqyLiveYuYueDes;
   TextView hqyLiveYueYueTime;
    public HqyLiveNoticeItemHolder(final View itemView) {
        super(itemView);
        noticeItemImg = (ImageView) itemView.findViewById(R.id.noticeItemImg);
        hqyYuYueLive = (TextView) itemView.findViewById(R.id.hqyYuYueLive);
        hyqLiveYuYueTitle = (TextView) itemView.findViewById(R.id.hyqLiveYuYueTitle);
        hqyLiveYuYueDes = (TextView) itemView.findViewById(R.id.hqyLiveYuYueDes);
        hqyLiveYueYueTime = (TextView) itemView.findViewById(R.id.hqyLiveYueYueTime);

    }

}
