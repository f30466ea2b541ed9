/*
 * Holds the views of one topic row: a default container with a stub-backed base layout, an extra
 * container with its own nested holder, a pull-more holder and a CMS field holder. The extra
 * holder is stored in the extra container's tag, so a second TopicNewsViewHolder built over the
 * same views reuses it. initDefaultStyleHolder does the same for the default holder, and must run
 * only after baseTopicStyleLayout has been swapped from its stub to the inflated view. The two
 * hide methods set each direct child of a container to GONE and leave the container itself alone.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class TopicNewsViewHolder extends BaseCollectionStyleHolder {
    public View defaultTopicStyle;
    /**
     * Starts as whatever the id resolves to; the adaptor treats it as a ViewStub until it replaces
     * this field with the inflated view.
     */
    public View baseTopicStyleLayout;
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    public TopicHorionalPullMoreHolder topicHorionalPullMoreHolder;

    public TopicNewsExtraStyleHolder extraStyleHolder;
    public View extraTopicStyle;

    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public TopicNewsViewHolder(View itemView) {
        super(itemView);
        defaultTopicStyle = itemView.findViewById(R.id.defaultTopicStyle);
        baseTopicStyleLayout = itemView.findViewById(R.id.baseTopicStyleLayout);
        topicHorionalPullMoreHolder = new TopicHorionalPullMoreHolder(itemView.findViewById(R.id.topicPullMoreStyle));

        extraTopicStyle = itemView.findViewById(R.id.extraTopicStyle);
        // A tag already present means an earlier holder created the extra holder for these views.
        // Reading the tag back below makes both paths end with that same instance.
        if (extraTopicStyle.getTag() == null) {
            extraStyleHolder = new TopicNewsExtraStyleHolder(extraTopicStyle);
            extraTopicStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (TopicNewsExtraStyleHolder) extraTopicStyle.getTag();
        // No play listener is passed here, unlike in the live row holder.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null);
    }

    public void initDefaultStyleHolder() {
        // A holder already stored in the tag is kept, so repeated calls on the same inflated view
        // return the same default holder.
        if (baseTopicStyleLayout.getTag() == null) {
            defaultStyleHolder = new TopicNewsDefaultStyleHolderTag(baseTopicStyleLayout);
            baseTopicStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (TopicNewsDefaultStyleHolderTag) baseTopicStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        for (int style = 0; style < ((ViewGroup) defaultTopicStyle).getChildCount(); style++) {
            ((ViewGroup) defaultTopicStyle).getChildAt(style).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int style = 0; style < ((ViewGroup) extraTopicStyle).getChildCount(); style++) {
            ((ViewGroup) extraTopicStyle).getChildAt(style).setVisibility(View.GONE);
        }
    }
}
