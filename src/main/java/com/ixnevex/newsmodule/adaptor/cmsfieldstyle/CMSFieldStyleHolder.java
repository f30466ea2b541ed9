/*
 * Chooses and fills one of six style renderers for an article row, according to the item's CMS
 * custom style type. getView() wraps fixed child views in the renderers. setCMSFieldStyle()
 * inflates when needInflate is set, calls hideOther(), maps the type to a renderer and passes it
 * the item. It returns false when no renderer applies.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.topic.TopicHorionalPullMoreHolder;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsHorizonalStyleHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class CMSFieldStyleHolder extends BaseCMSStyleTag {
    CMSFieldOnlyTitleTag cmsFieldOnlyTitleTag;
    CMSFieldMultipleStyleTag cmsFieldMultipleStyleTag;
    CMSFieldBigImgTag cmsFieldBigImgTag;

    CMSFieldOnlyImgTag cmsFieldOnlyImgTag;
    TopicNewsHorizonalStyleHolder smallSpecialTopicHolder;
    TopicHorionalPullMoreHolder topicHorionalPullMoreHolder;

    /**
     * Public so a caller can turn it off; while true, every setCMSFieldStyle call runs inflate().
     */
    public boolean needInflate = true;
    private PlayClickListener playerListener;

    public CMSFieldStyleHolder(View itemView, PlayClickListener playerListener) {
        super(itemView);
        // Stores the holder on the row view so code holding only the view can get it back with
        // getTag().
        itemView.setTag(this);
        this.playerListener = playerListener;
    }

    public boolean setCMSFieldStyle(ArticleItem item) {
        // A null item, a missing custom style or type 0 means there is no CMS style, so false is
        // returned before any view work.
        if (item == null || item.getCmsCustomStyle() == null || item.getCmsCustomStyle().getType() == 0)
            return false;
        CMSStyleItemHandle cmsStyleItemHandle = null;
        if (needInflate) {
            inflate();
        }
        hideOther();

        // Types 1 and 7 share the big-image renderer. Any type outside 1 to 7 leaves the handle
        // null and returns false, after hideOther() has already run.
        switch (item.getCmsCustomStyle().getType()) {
            case 1:
            case 7:
                cmsStyleItemHandle = cmsFieldBigImgTag;
                break;
            case 2:
                cmsStyleItemHandle = cmsFieldMultipleStyleTag;
                break;
            case 3:
                cmsStyleItemHandle = cmsFieldOnlyTitleTag;
                break;
            case 4:
                cmsStyleItemHandle = cmsFieldOnlyImgTag;
                break;
            case 5:
                cmsStyleItemHandle = topicHorionalPullMoreHolder;
                break;
            case 6:
                cmsStyleItemHandle = smallSpecialTopicHolder;
                break;
        }

        if (cmsStyleItemHandle == null) return false;

        cmsStyleItemHandle.setCMSStyleItemData(item);
        return true;

    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void getView() {
        cmsFieldOnlyTitleTag = new CMSFieldOnlyTitleTag(view.findViewById(R.id.onlyTitleStyle));
        cmsFieldMultipleStyleTag = new CMSFieldMultipleStyleTag(view.findViewById(R.id.multipleImgStyle));
        // Only the big-image renderer receives the play listener.
        cmsFieldBigImgTag = new CMSFieldBigImgTag(view.findViewById(R.id.bigImgStyle), playerListener);
        cmsFieldOnlyImgTag = new CMSFieldOnlyImgTag(view.findViewById(R.id.onlyImageStyle));
        topicHorionalPullMoreHolder = new TopicHorionalPullMoreHolder(view.findViewById(R.id.topicPullMoreStyle));
        smallSpecialTopicHolder = new TopicNewsHorizonalStyleHolder(view.findViewById(R.id.horizonalTopicStyle));
    }
}
