/*
 * Binds one article into a big-image row: it sets the title with a pay tip, loads the cover image,
 * and shows a media icon by article type. Types 3 and 5 make the icon clickable, asking for login
 * first when login-to-play is set and the user is signed out. After binding, it sizes the
 * separator line from the catalogue's spacing ratio and applies the catalogue's side padding.
 */
package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.StyleOther;

public class BigImageNoSliceLineHolder extends BaseViewHolder {
    public ImageView image, mediaIcon;
    public TextView itemTitle;
    public View sliceLine;
    private PlayClickListener playClickListener;
    private ViewGroup imageLayout;

    public BigImageNoSliceLineHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        image = Utility.findViewById(itemView, R.id.image);
        mediaIcon = Utility.findViewById(itemView, R.id.mediaIcon);
        itemTitle = Utility.findViewById(itemView, R.id.itemTitle);
        sliceLine = Utility.findViewById(itemView, R.id.sliceLine);
        imageLayout = Utility.findViewById(itemView, R.id.imageLayout);
        // Measuring with a zero width limit gives the separator a defined measured width of 0
        // before real layout, so the first bind usually takes the pre-draw path in
        // setSliceLineHeight.
        sliceLine.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
    }


    public void setViewHolderData(final ArticleItem articleItem, boolean isLastOne, CatalogItem catalogItem) {
        PayTipsUtilsKt.payTips(itemTitle, itemView.getResources().getText(R.string.pay_a_pei), articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        GlideUtils.loadUrl(articleItem.getLogo(), image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        if (articleItem.getType() == 11 || articleItem.getType() == 10 || articleItem.getType() == 3 || articleItem.getType() == 5) {
            mediaIcon.setVisibility(View.VISIBLE);
            if (articleItem.getType() == 11 || articleItem.getType() == 10) {
                mediaIcon.setImageResource(R.drawable.big_audio_flag);
                // Rows are reused, so the click listener left from an earlier clickable item is
                // removed here.
                mediaIcon.setOnClickListener(null);
                mediaIcon.setClickable(false);
            } else if (articleItem.getType() == 3 || articleItem.getType() == 5) {
                mediaIcon.setImageResource(R.drawable.ppllaayyiiccoonn);
                mediaIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != playClickListener) {
                            // When login_play is 1 and the user is signed out, login is started
                            // and playback does not begin.
                            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.getContext())) {
                                LoginUtils.invokeLogin(itemView.getContext());
                                return;
                            }
                            // rootView comes from BaseViewHolder; the image container is passed
                            // with it and the article to the listener.
                            playClickListener.onPlayIcoClick(rootView, imageLayout, articleItem);
                        }
                    }
                });
            }
        } else {
            mediaIcon.setVisibility(View.GONE);
        }
        StyleOther styleOther = catalogItem.getStyleOther();
        float percentSliceLine = 0;
        try {
            //noinspection ConstantConditions
            percentSliceLine = styleOther.getSpacing_width() * 1.0f / styleOther.getSpacing_height();
        } catch (Exception e) {
        }
        setSliceLineHeight(percentSliceLine);
        if (styleOther != null && styleOther.getDistance() > 0) {
            // The distance is in dp and is turned into pixels by the screen density: 8 at density
            // 2.0 gives 16 px of start and end padding.
            int px = (int) (styleOther.getDistance() * rootView.getResources().getDisplayMetrics().density);
            rootView.setPaddingRelative(px, rootView.getPaddingTop(), px, rootView.getPaddingBottom());
        }
    }

    /**
     * @param percentSliceLine = 宽 / 高
     */
    protected void setSliceLineHeight(final float percentSliceLine) {
        // Zero, negative and NaN ratios leave the line as it is; an infinite ratio passes and
        // gives a height of 0.
        if (percentSliceLine <= 0 || Double.isNaN(percentSliceLine)) {
            return;
        }
        if (sliceLine.getMeasuredWidth() > 0) {
            // The height is width divided by the ratio: spacing 750 by 10 gives 75, so a 300 px
            // wide line becomes 4 px high.
            sliceLine.getLayoutParams().height = (int) (sliceLine.getMeasuredWidth() / percentSliceLine);
        } else {
            sliceLine.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Remove after the first draw pass.
                            sliceLine.getViewTreeObserver().removeOnPreDrawListener(this);
                            // By pre-draw the line has its laid-out width, so the height is
                            // computed from that width and requestLayout applies it.
                            sliceLine.getLayoutParams().height = (int) (sliceLine.getMeasuredWidth() / percentSliceLine);
                            sliceLine.requestLayout();
                            // Returning true lets this draw pass go ahead with the old height; the
                            // requested layout applies the new one.
                            return true;
                        }
                    });
        }
    }
}
