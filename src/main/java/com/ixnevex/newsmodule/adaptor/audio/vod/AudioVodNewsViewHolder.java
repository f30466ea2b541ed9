/*
 * Row holder for an audio-on-demand list item. It finds the default area, its possibly stubbed
 * base layout, the extra area and the CMS field style area, and keeps a sub-holder for the styles.
 * Sub-holders are stored as view tags, so a view that already has one reuses it. The adaptor
 * inflates baseAudioVodStyleLayout before calling initDefaultStyleHolder.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class AudioVodNewsViewHolder extends BaseCollectionStyleHolder {
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View baseAudioVodStyleLayout;
    public View defaultAudioVodStyle;
    public View extraAudioVodStyle;
    public AudioVodNewsExtraStyleHolder extraStyleHolder;
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    public AudioVodNewsViewHolder(View itemView) {
        super(itemView);
        defaultAudioVodStyle = itemView.findViewById(R.id.defaultAudioVodStyle);
        baseAudioVodStyleLayout = itemView.findViewById(R.id.baseAudioVodStyleLayout);
        extraAudioVodStyle = itemView.findViewById(R.id.extraAudioVodStyle);
        // A tag already on the extra area is cast to AudioVodNewsExtraStyleHolder below, so it
        // must be one.
        if (extraAudioVodStyle.getTag() == null) {
            extraStyleHolder = new AudioVodNewsExtraStyleHolder(extraAudioVodStyle);
            extraAudioVodStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (AudioVodNewsExtraStyleHolder) extraAudioVodStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null);
    }

    /**
     * Run only once baseAudioVodStyleLayout is the inflated view, not the ViewStub, since the
     * holder is built on and tagged to that view.
     */
    public void initDefaultStyleHolder() {
        if (baseAudioVodStyleLayout.getTag() == null) {
            defaultStyleHolder = new AudioVodNewsListDefaultStyleHolder(baseAudioVodStyleLayout);
            baseAudioVodStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (AudioVodNewsListDefaultStyleHolder) baseAudioVodStyleLayout.getTag();
    }

    /**
     * Hides only direct children, and deeper views keep their state. Both hide methods cast their
     * area to ViewGroup, so those areas must be ViewGroups.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultAudioVodStyle).getChildCount(); i++) {
            ((ViewGroup) defaultAudioVodStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraAudioVodStyle).getChildCount(); i++) {
            ((ViewGroup) extraAudioVodStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
