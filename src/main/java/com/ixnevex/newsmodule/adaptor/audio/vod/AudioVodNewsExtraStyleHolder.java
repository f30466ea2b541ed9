/*
 * Holds the extra-style area of an audio-on-demand list row. It looks up the first extra layout,
 * which may still be a ViewStub. After the caller puts the inflated view in its place, it builds
 * the tag holder and stores it as that view's tag.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class AudioVodNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
    public View extraAudioVodStyleLayout1;
    public ExtraBaseStyleViewHolderTag extraAudioVodStyle1Holder;


    public AudioVodNewsExtraStyleHolder(View itemView) {
        super(itemView);

        extraAudioVodStyleLayout1 = itemView.findViewById(R.id.extraAudioVodStyleLayout1);
    }


    /**
     * Call only after extraAudioVodStyleLayout1 holds the inflated view rather than the stub,
     * since the tag holder is built on it; the adaptor calls this right after inflating.
     */
    public void initExtraVideoStyle1Holder() {
        extraAudioVodStyle1Holder = new AudioVodNewsExtraStyleHolderTag(extraAudioVodStyleLayout1);
        extraAudioVodStyleLayout1.setTag(extraAudioVodStyle1Holder);
    }
}
