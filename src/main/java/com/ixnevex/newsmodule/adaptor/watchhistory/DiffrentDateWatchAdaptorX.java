/*
 * Turns a list of group headings and a map from each heading to its article items into an
 * expandable watch-history list. Group rows show the heading in bold with an accent strip in the
 * server-configured main color. Child rows reuse the shared news-item holder, then change its
 * description to show watch progress. Views are recycled: a holder is built and stored as the view
 * tag only when convertView is null, and each bind reads the holder back from the tag. Every child
 * item must carry a Long in extendField.
 */
package com.ixnevex.newsmodule.adaptor.watchhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class DiffrentDateWatchAdaptorX
        extends BaseExpandableListAdapterX<List<String>, Map<String, List<ArticleItem>>, String, ArticleItem> {

    public DiffrentDateWatchAdaptorX() {
        super();
    }

    public DiffrentDateWatchAdaptorX(List<String> parentList, Map<String, List<ArticleItem>> childMap, Context context) {
        super(parentList, childMap, context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_watchlist_titlerender, null);
            parentHolder = new ParentHolder(convertView);
            convertView.setTag(parentHolder);
        }
        // Works for new and recycled rows alike, but a recycled group view must carry a
        // ParentHolder tag set by this method.
        parentHolder = (ParentHolder) convertView.getTag();
        // Only the first group hides the divider above it: group 0 gets GONE, and groups 1, 2 and
        // so on get VISIBLE.
        if (groupPosition == 0) {
            parentHolder.parentDivider.setVisibility(View.GONE);
        } else {
            parentHolder.parentDivider.setVisibility(View.VISIBLE);
        }
        parentHolder.dateTitile.setText(getGroup(groupPosition));
        parentHolder.dateTitile.getPaint().setFakeBoldText(true);
        // Set on every bind, so the accent strip follows the current server config even on
        // recycled rows.
        parentHolder.guideMarkBG
                .setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        NewsListViewBaseStyleHolder itemWatchNewsHolder;
        // Fetched before the view is inflated, so a bad position fails before any layout work is
        // done.
        ArticleItem child = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_itemwatchstyle_style, null);
            // Created as the subclass so that the overridden setBaseNewsItemData runs, even though
            // the variable is typed as the base holder.
            itemWatchNewsHolder = new ItemWatchNewsHolder(convertView);
            convertView.setTag(itemWatchNewsHolder);
        }
        itemWatchNewsHolder = (NewsListViewBaseStyleHolder) convertView.getTag();
        // Passes false for hideIvIcon and true for infoFixedFlag to the base binding.
        itemWatchNewsHolder.setBaseNewsItemData((ViewGroup) convertView, child, false, true);
        // Each group's last child hides its bottom divider, so no line is drawn between that item
        // and the next group heading.
        if (isLastChild) {
            itemWatchNewsHolder.listDivider.setVisibility(View.GONE);
        } else {
            itemWatchNewsHolder.listDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three group-row views so a recycled row skips repeated view lookups.
     */
    class ParentHolder {
        TextView dateTitile;
        View guideMarkBG;
        View parentDivider;

        public ParentHolder(View convertView) {
            guideMarkBG = Utility.findViewById(convertView, R.id.guideMarkBG);
            dateTitile = (TextView) Utility.findViewById(convertView, R.id.dateTitile);
            parentDivider = Utility.findViewById(convertView, R.id.parentDivider);
        }
    }

    /**
     * Holder that keeps the base news layout but replaces the description with watch progress and
     * hides the comment and type labels.
     */
    class ItemWatchNewsHolder extends NewsListViewBaseStyleHolder {

        public ItemWatchNewsHolder(View convertView) {
            super(convertView);
        }

        /**
         * 显示观看进度：已看到的时间点，或已看完
         */
        @Override
        public void setBaseNewsItemData(final ViewGroup viewType, final ArticleItem articleItem, final boolean
                hideIvIcon,
                final boolean infoFixedFlag) {
            // The base binding runs first; every change below overwrites what it set.
            super.setBaseNewsItemData(viewType, articleItem, hideIvIcon, infoFixedFlag);
            videoPlayIcon.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(2);
            newsDescription.setMaxLines(1);
            // The unboxing cast requires extendField to hold a non-null Long.
            long documentLastTime = (Long) articleItem.extendField;
            String watchto = DiffrentDateWatchAdaptorX.this.mContext.getResources().getString(R.string.watchto);
            // A positive value is shown as a resume point, for example "watchto" text, two tabs,
            // then Tools.convertTimeFormat of the value. Zero or a negative value is shown as the
            // watch-complete text.
            if (documentLastTime > 0) {
                newsDescription.setText(watchto + "\t\t" + Tools.convertTimeFormat((int) documentLastTime));
            } else {
                String watch_complete = DiffrentDateWatchAdaptorX.this.mContext.getResources()
                        .getString(R.string.watch_complete);
                newsDescription.setText(watch_complete);
            }
            // Hidden after the base binding, so watch-history rows never show comment counts or
            // type labels.
            newsTypeCommentNum.setVisibility(View.GONE);
            newsCommentLabel.setVisibility(View.GONE);
            newsTypeLabel.setVisibility(View.GONE);
        }
    }
}
