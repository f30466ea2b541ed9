/*
 * Binds one article into a big-image micro-live row: a title with a pay label, a comment count, a
 * logo image, a type icon, a styled discussion badge and a share button. The constructor looks up
 * the child views once and colors the badge from the server configuration. setData must run before
 * a share tap does anything, because it stores the article on the share view's tag. onClick reads
 * the article back from that tag to open the share popup.
 */
package com.ixnevex.newsmodule.adaptor.microlive;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveBigImageStyleHolder extends ViewHolderBase implements View.OnClickListener {
    TextView title;
    TextView jointTalk;//参与讨论
    TextView viewCount;//观点数
    ImageView logo;
    View share;//分享
    ImageView typeLogo;

    public MicroLiveBigImageStyleHolder(View container) {
        super(container);
        title = (TextView) findViewById(R.id.title);
        logo = (ImageView) findViewById(R.id.logo);
        typeLogo = (ImageView) findViewById(R.id.typeLogo);
        jointTalk = (TextView) findViewById(R.id.jointTalk);
        viewCount = (TextView) findViewById(R.id.viewCount);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        // The badge gets a rounded background in the app's main color. On any non-white main color
        // its text is white so it stays readable. On a white main color the text uses the
        // navigation selected color instead, and falls back to gray when parsing throws, for
        // example on a malformed color string.
        int radius = container.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(container.getContext()).getMainColor();
        jointTalk.setBackground(generateRoundShapeDrawable(radius, color));
        if (color != Color.WHITE) {
            jointTalk.setTextColor(Color.WHITE);
        } else {
            int selectedColor;
            try {
                selectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(container.getContext()).getNavigate_show_selected_color());
            } catch (Exception e) {
                selectedColor = Color.GRAY;
            }
            jointTalk.setTextColor(selectedColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when no article has been stored yet, which is the case before the first
        // setData call.
        Object tag = v.getTag(R.id.tagSaveId);
        if (tag == null) {
            return;
        }
        ArticleItem articleItem = (ArticleItem) tag;
        // The cast requires the row to be inflated with an Activity context; the popup is anchored
        // to that Activity's decor view and gets an empty catalog item.
        Activity activity = (Activity) this.itemView.getContext();
        ShareGridPopUtils.show(this.itemView.getContext(), articleItem, new CatalogItem(), false, false, activity.getWindow().getDecorView());
    }


    public void setData(ArticleItem mCurrentArticleItem) {
        share.setTag(R.id.tagSaveId, mCurrentArticleItem);
        PayTipsUtilsKt.payTips(title, itemView.getResources().getText(R.string.pay_a_pei), mCurrentArticleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // The count is turned into text first so that setText does not treat it as a string
        // resource id.
        viewCount.setText((mCurrentArticleItem.getCommentCount() + ""));
        GlideUtils.loadUrl(mCurrentArticleItem.getLogo(), logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
        if (color == Color.WHITE) {
            try {
                int selectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());
            } catch (Exception e) {

            }
        }
        typeLogo.setImageResource(R.drawable.fuck_topic_fuck);
        typeLogo.setVisibility(View.VISIBLE);
    }

}
