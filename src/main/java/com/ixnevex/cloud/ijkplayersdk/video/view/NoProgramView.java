/*
 * Shows a notice in a caller-supplied RelativeLayout when no program is playing, optionally
 * followed by when the next program starts. showNoProgramView sets the text only while switching
 * the layout from hidden to visible. A second call while it is already shown keeps the earlier
 * text, so callers hide it first to change the message.
 */
package com.ixnevex.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

/**
 * ClassName: NoProgramView
 * Description: 无节目提示
 */
public class NoProgramView {
    private Context mContext;
    private RelativeLayout mNoProgramLayout;

    public NoProgramView(final Context context, VideoPlayer videoPlayer, RelativeLayout showLayout) {
        mNoProgramLayout = showLayout;
        mContext = context;
    }


    /**
     * @param text 下一节目时间
     */
    public void showNoProgramView(String text) {

        if (mNoProgramLayout.getVisibility() != View.VISIBLE) {
            mNoProgramLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) mNoProgramLayout.findViewById(R.id.no_program_textview);
            if (!TextUtils.isEmpty(text)) {
                // nextProgram is a format string; String.format substitutes text into its format
                // specifier before the notice and a comma are prepended.
                String nextProgram = mContext.getResources().getString(R.string.next_program_time);
                // Appends to the no-program notice, e.g. "no program" becomes "no program,next at
                // 20:00" when text is "20:00".
                textView.setText(new StringBuilder().append(mContext.getResources().getString(R.string.no_program_notice)).append(",").append(String.format(nextProgram, text)).toString());
            } else {
                // Null or empty text shows the plain notice with no comma suffix.
                textView.setText(R.string.no_program_notice);
            }
        }
    }

    public void hideNoProgramView() {
        if (mNoProgramLayout.getVisibility() == View.VISIBLE) {
            mNoProgramLayout.setVisibility(View.GONE);
        }
    }

}
