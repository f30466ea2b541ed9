/*
 * Holds the three presentations of a video list row: the default area, the extra-style area and
 * the CMS custom-style area. The constructor finds these areas and builds the extra-style and CMS
 * holders right away. The default-style holder is built later by initDefaultStyleHolder, and only
 * after its stub has been inflated. Holders are stored in view tags and reused when a tag is
 * already set.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class VideoNewsViewHolder extends BaseCollectionStyleHolder {
    public View defaultVideoStyle;
    /**
     * Starts as the ViewStub found by id; the adaptor replaces it with the inflated view before it
     * calls initDefaultStyleHolder.
     */
    public View baseVideoStyleLayout;
    public View extraVideoStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public VideoNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public VideoNewsViewHolder(View view, PlayClickListener playClickListener) {
        super(view);
        defaultVideoStyle = view.findViewById(R.id.defaultVideoStyle);
        baseVideoStyleLayout = view.findViewById(R.id.baseVideoStyleLayout);
        extraVideoStyle = view.findViewById(R.id.extraVideoStyle);

        // A holder already in the extra area's tag is reused, so a second VideoNewsViewHolder
        // built over the same views shares the first one's extra holder and its inflated layouts.
        if (extraVideoStyle.getTag() == null) {
            extraStyleHolder = new VideoNewsExtraStyleHolder(extraVideoStyle);
            extraVideoStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (VideoNewsExtraStyleHolder) extraVideoStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(view.findViewById(R.id.cmsStyleCollection), playClickListener);
    }


    public void initDefaultStyleHolder() {
        if (baseVideoStyleLayout.getTag() == null) {
            // Builds a VirtualNewsDefaultStyleHolder, so default rows get that class's label
            // handling; the cast below throws if the tag holds any other type.
            defaultStyleHolder = new VirtualNewsDefaultStyleHolder(baseVideoStyleLayout);
            baseVideoStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (VirtualNewsDefaultStyleHolder) baseVideoStyleLayout.getTag();
    }

    /**
     * Hides only the direct children of the default area, not deeper descendants.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultVideoStyle).getChildCount(); i++) {
            ((ViewGroup) defaultVideoStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraVideoStyle).getChildCount(); i++) {
            ((ViewGroup) extraVideoStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

}
