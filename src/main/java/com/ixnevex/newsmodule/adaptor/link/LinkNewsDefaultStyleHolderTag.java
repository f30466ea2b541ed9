/*
 * Lays out a link-type news row from the list style string in the app server config. "2" shows the
 * title alone on up to two lines. "1" shows the title on one line plus the description. Any other
 * value, including null, hides the image, puts the comment row under the text block and may show a
 * publish date. It also decides whether the type tag label shows, and subclasses change the
 * outcome by overriding the binding or the style lookup.
 */
package com.ixnevex.newsmodule.adaptor.link;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CustomColumns;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LinkNewsDefaultStyleHolderTag extends NewsListViewBaseStyleHolder {

    public LinkNewsDefaultStyleHolderTag(View itemView) {
        super(itemView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem articleItem, boolean isListFragment, boolean allowShowImage) {
        // The parent binds the shared content first; this method only adjusts visibility, layout
        // rules and padding afterwards.
        super.setBaseNewsItemData(viewGroup, articleItem, isListFragment, allowShowImage);

        int listStytle_marginLR = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        int listStyle_marginTB = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);

        // 设置上tag的显示。
        CustomColumns customColumns = articleItem.getCustomColumns();
        // The label shows when the custom list tag is non-empty and differs from the default tag
        // string. Otherwise it shows only for type 16; for example, a tag equal to default_tag on
        // a type 3 item hides it.
        if ((customColumns != null) &&
                (articleItem.getCustomColumns().getListTag() != null) &&
                !TextUtils.isEmpty(articleItem.getCustomColumns().getListTag()) &&
                !articleItem.getCustomColumns().getListTag().equals(newsTypeLabel.getResources().getString(R.string.default_tag))) {
            newsTypeLabel.setVisibility(View.VISIBLE);
        } else {
            if (articleItem.getType() == 16) {
                newsTypeLabel.setVisibility(View.VISIBLE);
            } else {
                newsTypeLabel.setVisibility(View.GONE);
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsTypeCommentNum.getLayoutParams();
        // Resets the comment row to fixed height with no BELOW rule, so a recycled row bound in
        // the text-only style does not keep those rules; only the final branch adds them back.
        layoutParams.removeRule(RelativeLayout.BELOW);
        layoutParams.height = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.item_newsadaptor_imgheight);
        int paddTop = listStyle_marginTB;
        int paddBottom = listStyle_marginTB;
        // The style label is set only in the first two styles; the text-only style shows the
        // publish date instead.
        boolean showFuckStyleLabel = true;
        // The config is read up to twice. Calling equals on the literal keeps a null style from
        // throwing and sends it to the final branch.
        if ("2".equals(getNewsTypeListStyle(contentView.getContext()))) {
            // 设置上 只显示标题
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else if ("1".equals(getNewsTypeListStyle(contentView.getContext()))) {
            // 设置上 标题+内容
            newsDescription.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(1);
        } else {
            // 设置上 不显示图片，时间放在标题下面
            imgLayout.setVisibility(View.GONE);
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
            paddTop = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb_4newinfo);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.txtLayout);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The date is visible only when the server config's isRound is true and the item's
            // switch allows the publish date. Its text is set either way.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(fuckStylePublishDate.getContext()).isRound() && articleItem.mShowSwitch.allowShowPublishDate) {
                fuckStylePublishDate.setVisibility(View.VISIBLE);
            } else {
                fuckStylePublishDate.setVisibility(View.GONE);
            }
            fuckStylePublishDate.setText(articleItem.getPublishdate_format());
            showFuckStyleLabel = false;
        }
        // Applied after the branches so the reset and any added rule take effect together.
        newsTypeCommentNum.setLayoutParams(layoutParams);
        contentView.setPadding(listStytle_marginLR, paddTop, listStytle_marginLR, paddBottom);
        if (showFuckStyleLabel) {
            setFuckStyleLabel(articleItem);
        }
    }

    /**
     * A subclass can return another value to pick a different branch above.
     */
    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_link();
    }
}
