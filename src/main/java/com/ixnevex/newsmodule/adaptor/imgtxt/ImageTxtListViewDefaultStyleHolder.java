/*
 * Extends the base news row binding for image-text lists. After the parent fills the row, it
 * decides the type label and switches between two title and description layouts, based on the
 * server config's content_list_img_text value.
 */
package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class ImageTxtListViewDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public ImageTxtListViewDefaultStyleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup convertView, ArticleItem item, boolean isAllowShowComment, boolean isLink) {
        super.setBaseNewsItemData(convertView, item, isAllowShowComment, isLink);

        //新闻类型的标签只显示： 1. CMS配置的自定义标签  2. 类型16、19、20的标签
        if (!setSpecialCustomMark(item, newsTypeLabel)) {
            // Reached only when setSpecialCustomMark returns false. The label text then comes from
            // NewsTypeTitle and gets a generated background, while every other type hides the
            // label so recycled rows lose any old one.
            if(item.getType()==16||item.getType()==19||item.getType()==20) {
                newsTypeLabel.setText(NewsTypeTitle.newstypetitle(item.getType(), itemView.getContext()));
                newsTypeLabel.setVisibility(View.VISIBLE);
                generateNewsTypeBg(newsTypeLabel);
            }else {
                newsTypeLabel.setVisibility(View.GONE);
            }

        }

        // Style "2" hides the description and lets the title wrap to two lines; any other value,
        // including null, shows the description and keeps the title to one line.
        if("2".equals(getNewsTypeListStyle(convertView.getContext()))){
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        }else {
            newsDescription.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(1);
        }

        setFuckStyleLabel(item);
    }

    @Override
    public String getNewsTypeListStyle(Context mContext) {
        // The style is read from the global config on every bind, so a config change applies to
        // the next rows bound.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_img_text();
    }
}
