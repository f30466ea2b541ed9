/*
 * Keeps the two extra-style layouts of a live row and creates their holders on demand. The layout
 * fields start as whatever the ids resolve to. The adaptor swaps a field for its inflated view and
 * then calls the matching init method, which stores the new holder in that layout's tag.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class LiveNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

    public LiveNewsExtraStyle1LayoutHolder extraStyle1LayoutHolder;
    public View extraLiveStyle1Layout;

    public LiveNewsExtraStyle2LayoutHolder extraStyle2LayoutHolder;
    public View extraLiveStyle2Layout;

    public LiveNewsExtraStyleHolder(View itemView) {
        super(itemView);

        extraLiveStyle1Layout = itemView.findViewById(R.id.extraLiveStyle1Layout);
        extraLiveStyle2Layout = itemView.findViewById(R.id.extraLiveStyle2Layout);
    }

    public void initExtraStyle1LayoutHolder() {
        // Builds a new holder on every call; the adaptor calls it only right after inflating the
        // stub.
        extraStyle1LayoutHolder = new LiveNewsExtraStyle1LayoutHolder(extraLiveStyle1Layout);
        extraLiveStyle1Layout.setTag(extraStyle1LayoutHolder);
    }

    public void initExtraStyle2LayoutHolder() {
        extraStyle2LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(extraLiveStyle2Layout);
        extraLiveStyle2Layout.setTag(extraStyle2LayoutHolder);
    }

}
