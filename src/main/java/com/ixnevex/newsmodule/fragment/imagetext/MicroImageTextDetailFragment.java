/*
 * Paints both the scroll content container and the news content view white when the parent asks
 * for the micro-live web background.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

import android.graphics.Color;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;

public class MicroImageTextDetailFragment extends ImageTextDetailFragment {

    @Override
    public void setMicroLiveWebBackGround() {
        Utility.findViewById(mRootView, R.id.scrollContent).setBackgroundColor(Color.WHITE);
        mNewsContentView.setBackgroundColor(Color.WHITE);

    }
}
