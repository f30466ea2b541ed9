/*
 * Renders an article as a single wide banner image with an optional corner logo chosen by article
 * type. setCMSStyleItemData sets the image height from the screen width and loads the first path
 * from getImgPath(), if there is one. It shows typeLogo, tinted with the server's main color, for
 * types 8, 16 and 18, and hides it for every other type. getView() supplies both views.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 内容样式只有图片
 */

public class CMSFieldOnlyImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    public ImageView mImageView,typeLogo;

    public CMSFieldOnlyImgTag(View itemView) {
        super(itemView);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        int screenW = view.getResources().getDisplayMetrics().widthPixels;
        // Height is a fixed fraction of screen width, e.g. 1080 / 4.5 = 240 px; requestLayout
        // applies it.
        mImageView.getLayoutParams().height = (int) (screenW / 4.5f);
        mImageView.requestLayout();
        // Only the first path is used; an empty path list skips loading.
        if (item.getCmsCustomStyle().getImgPath().size() > 0)
            GlideUtils.loadUrl( item.getCmsCustomStyle().getImgPath().get(0),mImageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getMainColor();
        if (item.getType() == 8) {
            //专题
            typeLogo.setImageResource(R.drawable.cms_topic);
            // The resource is set first so getDrawable() returns it for tintDrawable, whose tinted
            // result then replaces it.
            Drawable drawable = Utility.tintDrawable(color, typeLogo.getDrawable());
            typeLogo.setImageDrawable(drawable);
            typeLogo.setVisibility(View.VISIBLE);
        } else if (item.getType() == 16) {
            //活动
            typeLogo.setImageResource(R.drawable.cms_activity);
            Drawable drawable = Utility.tintDrawable(color, typeLogo.getDrawable());
            typeLogo.setImageDrawable(drawable);
            typeLogo.setVisibility(View.VISIBLE);
        } else if (item.getType() == 18) {
            //直播
            typeLogo.setImageResource(R.drawable.cms_liveshow);
            Drawable drawable = Utility.tintDrawable(color, typeLogo.getDrawable());
            typeLogo.setImageDrawable(drawable);
            typeLogo.setVisibility(View.VISIBLE);
        } else {
            typeLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void getView() {
        mImageView = Utility.findViewById(view, R.id.onlyImageView);
        typeLogo = Utility.findViewById(view, R.id.typeLogo);
    }
}
