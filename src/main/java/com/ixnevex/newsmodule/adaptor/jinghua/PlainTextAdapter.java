/*
 * Link-news list adapter fixed to the base default layout with a tag-style row holder. The inner
 * holder forces list style "3" and shows the type label when setNewsTagLabelBg accepts the type.
 * setNewsTypeViewHolderData creates the holder on a row's first bind, keeps it in the row tag, and
 * binds with isLink false.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsDefaultStyleHolderTag;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;

public class PlainTextAdapter extends LinkNewsListItemStyleAdaptor {

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class LinkNewsDefaultStyleHolderTagX extends LinkNewsDefaultStyleHolderTag {

        public LinkNewsDefaultStyleHolderTagX(View itemView) {
            super(itemView);
        }

        @Override
        public void setBaseNewsItemData(ViewGroup convertView, ArticleItem item, boolean isAllowShowComment, boolean isLink) {
            super.setBaseNewsItemData(convertView, item, isAllowShowComment, isLink);

            // The label is only ever made visible here; when setNewsTagLabelBg returns false, its
            // visibility stays as the parent binding left it.
            if (setNewsTagLabelBg(newsTypeLabel, item.getType())) {
                newsTypeLabel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String getNewsTypeListStyle(Context mContext) {
            //强制使用标签列表样式
            return "3";
        }
    }

    public PlainTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        // The cast assumes any existing row tag is this holder type.
        LinkNewsDefaultStyleHolderTagX defaultStyleHolder = (LinkNewsDefaultStyleHolderTagX) convertView.getTag();
        if (defaultStyleHolder == null) {
            defaultStyleHolder = new LinkNewsDefaultStyleHolderTagX(convertView);
            convertView.setTag(defaultStyleHolder);
        }
        // Comments are allowed only when mShowSwitch is set and its allowShowComment is true; a
        // null mShowSwitch means false.
        defaultStyleHolder.setBaseNewsItemData(convertView, item, item.mShowSwitch != null ? item.mShowSwitch.allowShowComment : false, false);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_basedefaultstyle;
    }

}
