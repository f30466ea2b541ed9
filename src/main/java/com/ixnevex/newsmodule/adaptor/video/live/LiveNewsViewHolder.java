/*
 * Holds the views of one live row: a default container with a stub-backed base layout, an extra
 * container whose LiveNewsExtraStyleHolder is shared through the container's tag, and a CMS field
 * holder that receives the play listener. initDefaultStyleHolder ties a LiveNewsDefaultStyleHolder
 * to the base layout through its tag. It must run after the adaptor has replaced
 * baseLiveStyleLayout with the inflated view. The hide methods set each direct child of their
 * container to GONE and leave the container's own visibility to the caller.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsViewHolder extends BaseCollectionStyleHolder {
    public View defaultLiveStyle;
    /**
     * Starts as the stub found by id; the adaptor overwrites it with the inflated view before
     * initDefaultStyleHolder runs.
     */
    public View baseLiveStyleLayout;
    public NewsListViewBaseStyleHolder defaultStyleHolder;


    public LiveNewsExtraStyleHolder extraStyleHolder;
    public View extraLiveStyle;

    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public LiveNewsViewHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        defaultLiveStyle = itemView.findViewById(R.id.defaultLiveStyle);
        baseLiveStyleLayout = itemView.findViewById(R.id.baseLiveStyleLayout);
        extraLiveStyle = itemView.findViewById(R.id.extraLiveStyle);
        // A tag already present means the extra holder was created earlier for these views.
        // Reading it back below gives both paths the same instance.
        if (extraLiveStyle.getTag() == null) {
            extraStyleHolder = new LiveNewsExtraStyleHolder(extraLiveStyle);
            extraLiveStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (LiveNewsExtraStyleHolder) extraLiveStyle.getTag();
        // The listener may be null when the adaptor was built without one.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), playClickListener);
    }

    public void initDefaultStyleHolder() {
        // A holder already in the tag is kept, so calling this again on the same inflated view
        // does not replace it.
        if (baseLiveStyleLayout.getTag() == null) {
            defaultStyleHolder = new LiveNewsDefaultStyleHolder(baseLiveStyleLayout);
            baseLiveStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LiveNewsDefaultStyleHolder) baseLiveStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        for (int style = 0; style < ((ViewGroup) defaultLiveStyle).getChildCount(); style++) {
            ((ViewGroup) defaultLiveStyle).getChildAt(style).setVisibility(View.GONE);
        }
    }

    public void hideExtraStleAllChildView() {
        for (int style = 0; style < ((ViewGroup) extraLiveStyle).getChildCount(); style++) {
            ((ViewGroup) extraLiveStyle).getChildAt(style).setVisibility(View.GONE);
        }
    }
}
