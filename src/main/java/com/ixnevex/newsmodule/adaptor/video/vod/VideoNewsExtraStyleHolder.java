/*
 * Holds the extra-style area of a video list row and builds its sub-holders lazily. The
 * constructor only looks up two child views, which may still be ViewStubs at that point.
 * initExtraVideoStyle1Holder builds the style-1 tag holder over a layout that has already been
 * inflated. setSpBigImgstyle inflates the big-image stub on first use and builds its holder.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewStub;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class VideoNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
    public ExtraBaseStyleViewHolderTag extraVideoStyle1Holder;
    public View extraVideoStyleLayout1;
    public View shipindatuyangshi;
    /**
     * Stays null until setSpBigImgstyle first runs; the null check also serves as the flag that
     * the stub has not yet been inflated.
     */
    Shipindatuyangshi spysholder;


    public VideoNewsExtraStyleHolder(View parentView) {
        super(parentView);
        extraVideoStyleLayout1 = parentView.findViewById(R.id.extraVideoStyleLayout1);
        shipindatuyangshi = parentView.findViewById(R.id.shipindatuyangshi);
    }

    /**
     * Callers must first replace extraVideoStyleLayout1 with the inflated view; the tag lets later
     * lookups find this holder again.
     */
    public void initExtraVideoStyle1Holder() {
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);
    }

    public void initExtraVideoStyle1Holder(PlayClickListener playClickListener) {
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1, playClickListener);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);
    }

    public void setSpBigImgstyle(PlayClickListener playClickListener) {
        if (spysholder == null) {
            // The field must still hold the stub here, because a ViewStub can be inflated only
            // once; after inflating, the field is replaced with the inflated layout.
            ViewStub view = (ViewStub) shipindatuyangshi;
            shipindatuyangshi = view.inflate();
            spysholder = new Shipindatuyangshi(shipindatuyangshi,playClickListener);
        }
    }
}
