/*
 * Forces the inherited link-news row into a text-only layout whatever list style the server config
 * selects. The parent binds the article first, then this method hides the image block and
 * description, caps the title at two lines, moves the comment/type row below the text block with
 * wrapped height, pins the hit counter to the end edge and applies list padding.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsDefaultStyleHolderTag;

public class PlainTextHolder extends LinkNewsDefaultStyleHolderTag {
    public PlainTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem articleItem, boolean isListFragment, boolean allowShowImage) {
        // The parent call must come first because its style branch sets description visibility,
        // title lines, padding and the comment row's rules; every step below overwrites those
        // results.
        super.setBaseNewsItemData(viewGroup, articleItem, isListFragment, allowShowImage);

        int listStytle_marginLR = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        int listStyle_marginTB = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsTypeCommentNum.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        // The fixed image height set here is replaced by WRAP_CONTENT further down, so the final
        // height is always wrapped.
        layoutParams.height = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.item_newsadaptor_imgheight);
        imgLayout.setVisibility(View.GONE);
        newsDescription.setVisibility(View.GONE);
        newsTitile.setMaxLines(2);
        int paddTop = viewGroup.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb_4newinfo);
        int paddBottom = listStyle_marginTB;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.txtLayout);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        newsTypeCommentNum.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) hitContainer.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Passing 0 as the anchor clears any START_OF rule, so ALIGN_PARENT_END alone decides the
        // hit counter's horizontal position.
        layoutParams1.addRule(RelativeLayout.START_OF, 0);
        hitContainer.setLayoutParams(layoutParams1);
        // Left and right share one margin; the top uses the tighter text-only value.
        contentView.setPadding(listStytle_marginLR, paddTop, listStytle_marginLR, paddBottom);
    }


}
