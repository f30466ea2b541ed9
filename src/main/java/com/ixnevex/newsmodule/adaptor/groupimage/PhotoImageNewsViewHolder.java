/*
 * Row holder for group photo rows that finds the default, extra and CMS containers once per row
 * view. The extra-style sub-holder is kept as the extra container's tag, so a new holder built on
 * the same view reuses it. The single-image and multi-image sub-holders are created by the init
 * methods only after the adapter has inflated their stubs. The hide methods set every direct child
 * of a container to GONE so the caller can re-show just one.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class PhotoImageNewsViewHolder extends BaseCollectionStyleHolder {
    public View defaultPhotoGroupStyle;
    public View basePhotoGroupSingleImgLayout;
    public View basePhotoGroupMutilpleImgLayout;
    public NewsListViewBaseStyleHolder defaultSingleImgStyleHolder;
    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder defaultStyle4MutipleImgModeHolder;

    public View extraPhotoGroupStyle;
    public GroupPhotoNewsExtraStyleHolder extraStyleHolder;

    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public PhotoImageNewsViewHolder(View convertView) {
        super(convertView);
        defaultPhotoGroupStyle = convertView.findViewById(R.id.defaultPhotoGroupStyle);
        basePhotoGroupSingleImgLayout = convertView.findViewById(R.id.basePhotoGroupSingleImgLayout);
        basePhotoGroupMutilpleImgLayout = convertView.findViewById(R.id.basePhotoGroupMutilpleImgLayout);

        extraPhotoGroupStyle = convertView.findViewById(R.id.extraPhotoGroupStyle);
        // Reuses the extra holder already tagged on this container, so its inflated layouts and
        // tag holders persist.
        if (extraPhotoGroupStyle.getTag() == null) {
            extraStyleHolder = new GroupPhotoNewsExtraStyleHolder(extraPhotoGroupStyle);
            extraPhotoGroupStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (GroupPhotoNewsExtraStyleHolder) (extraPhotoGroupStyle.getTag());

        View cmsFieldStyle = convertView.findViewById(R.id.cmsStyleCollection);
        // Unlike the other holders, the CMS holder is created anew for each
        // PhotoImageNewsViewHolder.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(cmsFieldStyle, null);
    }

    /**
     * Must be called after the field holds the inflated view, so the tag is read from that view.
     * The cast requires any existing tag to be a GroupPhotoDefaultStyleHolder.
     */
    public void initSingleImgLayoutHolder() {
        if (basePhotoGroupSingleImgLayout.getTag() == null) {
            defaultSingleImgStyleHolder = new GroupPhotoDefaultStyleHolder(basePhotoGroupSingleImgLayout);
            basePhotoGroupSingleImgLayout.setTag(defaultSingleImgStyleHolder);
        }
        defaultSingleImgStyleHolder = (GroupPhotoDefaultStyleHolder) (basePhotoGroupSingleImgLayout.getTag());
    }

    public void initMutipleImgHolder() {
        if (basePhotoGroupMutilpleImgLayout.getTag() == null) {
            defaultStyle4MutipleImgModeHolder = new GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(basePhotoGroupMutilpleImgLayout);
            basePhotoGroupMutilpleImgLayout.setTag(defaultStyle4MutipleImgModeHolder);
        }
        defaultStyle4MutipleImgModeHolder = (GroupPhotoNewsDefaultStyle4MutipleImgModeHolder) (basePhotoGroupMutilpleImgLayout.getTag());
    }

    /**
     * The casts require both containers to be ViewGroups.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) defaultPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) extraPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

}
