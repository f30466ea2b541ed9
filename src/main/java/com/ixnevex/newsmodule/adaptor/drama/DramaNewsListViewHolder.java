/*
 * Collects a drama list row's containers. These are a default-style container with its stub, an
 * extra-style container, and a CMS custom-style holder; the extra-style holder is created once and
 * cached in its container's tag. The default-style holder is created lazily by
 * initDefaultStyleHolder after the stub is inflated. The two hide methods set every child of the
 * matching container to GONE, so the caller can reveal only the part it fills.
 */
package com.ixnevex.newsmodule.adaptor.drama;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.video.vod.VirtualNewsDefaultStyleHolder;

public class DramaNewsListViewHolder  extends BaseCollectionStyleHolder {


    public View defaultVideoStyle; //默认样式布局

    public View baseVideoStyleLayout;//默认样式stub布局

    public View extraVideoStyle; //额外扩展样式布局

    public NewsListViewBaseStyleHolder defaultStyleHolder; //默认样式holder

    public DramaNewsExtraStyleHolder extraStyleHolder; //额外样式holder

    public CMSFieldStyleHolder cmsFieldStyleHolder;//自定义样式holder


    public DramaNewsListViewHolder(View cView) {
        super(cView);
        defaultVideoStyle = cView.findViewById(R.id.defaultVideoStyle) ;//默认布局样式容器

        baseVideoStyleLayout = cView.findViewById(R.id.baseVideoStyleLayout); //默认样式stub布局

        extraVideoStyle = cView.findViewById(R.id.extraVideoStyle);// 额外样式容器

        // Reusing the tag keeps one DramaNewsExtraStyleHolder per container, even when this holder
        // is rebuilt for the same view.
        if (extraVideoStyle.getTag() == null){
            extraStyleHolder = new DramaNewsExtraStyleHolder(extraVideoStyle);
            extraVideoStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (DramaNewsExtraStyleHolder)extraVideoStyle.getTag();


        cmsFieldStyleHolder = new CMSFieldStyleHolder(cView.findViewById(R.id.cmsStyleCollection),null);

    }



    /**
     * This expects baseVideoStyleLayout to already be the inflated view. The holder is created
     * only when that view has no tag yet, and is otherwise read back from the tag.
     */
    public void initDefaultStyleHolder(){
        if (baseVideoStyleLayout.getTag() ==null){
            defaultStyleHolder = new VirtualNewsDefaultStyleHolder(baseVideoStyleLayout);
            baseVideoStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (VirtualNewsDefaultStyleHolder)baseVideoStyleLayout.getTag();
    }




    /**
     * 默认样式隐藏所有的子控件
     */
    public void hideDefaultStyleAllChildView() {
        for (int cIndex = 0; cIndex < ((ViewGroup) defaultVideoStyle).getChildCount(); cIndex++) {
            View cChildView = ((ViewGroup) defaultVideoStyle).getChildAt(cIndex);
            cChildView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏扩展样式控件布局
     */
    public void hideExtraStyleAllChildView() {
        for (int cIndex = 0; cIndex < ((ViewGroup) extraVideoStyle).getChildCount(); cIndex++) {
            View cChildView = ((ViewGroup) extraVideoStyle).getChildAt(cIndex);
            cChildView.setVisibility(View.GONE);
        }

    }
}
