/*
 * Holds the extra-style container and, once its stub is inflated, a VirtualNewsExtraStyleHolderTag
 * for it, stored in the inflated view's tag.
 */
package com.ixnevex.newsmodule.adaptor.drama;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.newsmodule.adaptor.video.vod.VirtualNewsExtraStyleHolderTag;

public class DramaNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

    public View extraVideoStyleLayout1;

    public ExtraBaseStyleViewHolderTag extraVideoStyle1Holder;//额外样式tag


    public DramaNewsExtraStyleHolder(View cView) {
        super(cView);
        extraVideoStyleLayout1 = cView.findViewById(R.id.extraVideoStyleLayout1);
    }



    /**
     * Call this only after extraVideoStyleLayout1 has been replaced by its inflated view;
     * otherwise the holder is built on the stub itself.
     */
    public void initExtraVideoStyle1Holder(){
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);
    }
}
