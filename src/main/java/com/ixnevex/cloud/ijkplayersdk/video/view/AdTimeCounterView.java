/*
 * Shows or hides an ad countdown label inside a RelativeLayout supplied by the caller.
 * setAdTimeView writes the number in red, followed by the localized skip-ads text, and makes the
 * layout visible; a null or empty number hides the layout and blanks the text. hideNoProgramView
 * only hides, and only when the layout is visible.
 */
package com.ixnevex.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

/**
 * ClassName: AdTimeCounterView
 * Description: 广告倒计时显示
 */
public class AdTimeCounterView {
    private Context mContext;
    private RelativeLayout mAdTimeCounterLayout;

    public AdTimeCounterView(final Context context, VideoPlayer videoPlayer, RelativeLayout showLayout) {
        mAdTimeCounterLayout = showLayout;
        mContext = context;
    }


    /**
     * @param num 广告倒计时
     */
    public void setAdTimeView(String num) {

        // Looked up on each call, so the layout must contain this id or textView is null and
        // setText throws.
        TextView textView = (TextView) mAdTimeCounterLayout.findViewById(R.id.ad_time_count_textview);
        if (!TextUtils.isEmpty(num)) {
            // For num "5" Html.fromHtml renders 5 in red, then a space and the skip-ads string.
            textView.setText(Html.fromHtml("<font color=\"#ff0000\">" + num + "</font> " + mContext.getResources().getString(R.string.skip_ads)));
            mAdTimeCounterLayout.setVisibility(TextView.VISIBLE);
        } else {
            mAdTimeCounterLayout.setVisibility(TextView.GONE);
            textView.setText("");
        }
    }

    public void hideNoProgramView() {
        if (mAdTimeCounterLayout.getVisibility() == View.VISIBLE) {
            mAdTimeCounterLayout.setVisibility(View.GONE);
        }
    }

}
