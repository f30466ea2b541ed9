/*
 * Finds the container for each extra topic style inside one row view. The holder for styles 1 and
 * 2 is created at construction. The style 3 holder and the horizontal holder stay null until their
 * init methods are called, so callers must call those methods before using either field.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewStub;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class TopicNewsExtraStyleHolder {
    public View extraTopicStyleLayout1and2;
    public TopicNewsExtraStyle1and2Holder extraTopicStyle1and2Holder;

    public View extraTopicStyleLayout3;
    public ExtraBaseStyleViewHolderTag extraTopicStyle3Holder;

    public View extraTopicStyle4GuangXiCode;

    public View horizonalTopicStyle;
    public TopicNewsHorizonalStyleHolder topicNewsHorizonalStyleHolder;

    public TopicNewsExtraStyleHolder(View itemVIew) {
        extraTopicStyleLayout1and2 = itemVIew.findViewById(R.id.extraTopicStyleLayout1and2);
        extraTopicStyle1and2Holder = new TopicNewsExtraStyle1and2Holder(extraTopicStyleLayout1and2);
        extraTopicStyleLayout3 = itemVIew.findViewById(R.id.extraTopicStyleLayout3);

        extraTopicStyle4GuangXiCode = itemVIew.findViewById(R.id.extraTopicStyle4GuangXiCode);
        horizonalTopicStyle = itemVIew.findViewById(R.id.horizonalTopicStyle);
    }

    public void initExtraTopicStyle3Holder() {
        // Each call builds a new holder over the same layout.
        extraTopicStyle3Holder = new TopicNewsExtraStyle3HolderTag(extraTopicStyleLayout3);

    }

    public void initHorzionalStyle() {
        // When the view is still a ViewStub, inflating replaces it in the hierarchy and the field
        // now refers to the inflated view. Later calls therefore skip inflation and keep the
        // existing holder.
        if (horizonalTopicStyle != null && horizonalTopicStyle instanceof ViewStub) {
            horizonalTopicStyle = ((ViewStub) horizonalTopicStyle).inflate();
            topicNewsHorizonalStyleHolder = new TopicNewsHorizonalStyleHolder(horizonalTopicStyle);
        }
        // Runs on every call, whether the view was just inflated or already existed.
        horizonalTopicStyle.setVisibility(View.VISIBLE);

    }
}
