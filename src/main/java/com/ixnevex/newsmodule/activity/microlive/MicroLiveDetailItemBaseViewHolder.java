/*
 * Base row holder for the micro-live detail list. The constructor looks up the shared views and
 * tints the date text. setItemData fills the date, the title and the pinned marker from a Lives
 * item, and hides the sub layout. Subclasses must call super.setItemData first (CallSuper), then
 * show the sub layout for their media and call setSubLayoutSize. setSubLayoutSize ties the sub
 * layout's height to its width on every draw. The type passed to the constructor is only stored.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.GlideRoundImage;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class MicroLiveDetailItemBaseViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    protected TextView publishDate;
    protected TextView publishTitle;
    protected ViewGroup subLayout;
    protected ViewGroup videoXXX;
    protected NetImageViewX hamapiImage;
    protected GlideRoundImage userHeader;
    protected View center_play;


    View fuckjnTop;

    public MicroLiveDetailItemBaseViewHolder(final View itemView, int Type) {

        super(itemView);
        // The row's content description is the concrete holder class name, so subclasses report
        // their own name.
        itemView.setContentDescription(getClass().getName());
        type = Type;

        // Every layout used with this holder needs these ids; if publishDate is missing, the
        // setTextColor call below throws.
        fuckjnTop = itemView.findViewById(R.id.fuckjnTop);


        publishDate = (TextView) itemView.findViewById(R.id.publishDate);
        publishDate.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        publishTitle = (TextView) itemView.findViewById(R.id.publishTitle);
        subLayout = (ViewGroup) itemView.findViewById(R.id.subLayout);
        videoXXX = (ViewGroup) itemView.findViewById(R.id.videoXXX);
        hamapiImage = (NetImageViewX) itemView.findViewById(R.id.hamapiImage);

        center_play = itemView.findViewById(R.id.center_play);


        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        myGrad.setCornerRadius(itemView.getResources().getDimension(R.dimen.dimen8));


    }

    public int type;


    /**
     * Not set by this class; callers assign it, and the one-image subclass reads its title for the
     * gallery.
     */
    public ArticleItem articleItem;

    @CallSuper
    public void setItemData(final Lives data) {
        publishDate.setText(data.getPublishdate_format());


        // When the title view is a CBAlignTextView, it is reset and switched to punctuation
        // conversion before each new text is set.
        if (publishTitle instanceof CBAlignTextView) {
            ((CBAlignTextView) publishTitle).reset();
            ((CBAlignTextView) publishTitle).setPunctuationConvert(true);
        }


        publishTitle.setText(data.getContent());


        // Empty or null content hides the title. setSubLayoutSize reads that visibility to choose
        // the sub layout's top padding.
        if (TextUtils.isEmpty(data.getContent())) {
            publishTitle.setVisibility(View.GONE);
        } else {
            publishTitle.setVisibility(View.VISIBLE);
        }


        // Hidden here so that a recycled row never keeps showing media from an earlier item;
        // subclasses make it visible again after this call.
        subLayout.setVisibility(View.GONE);

        // Only a topflag of exactly 1 shows the pinned marker; every other value hides it.
        if (1 == data.getTopflag()) {
            fuckjnTop.setVisibility(View.VISIBLE);
        } else {
            fuckjnTop.setVisibility(View.GONE);
        }

        if (getClass().getName().equals(MicroLiveDetailItemBaseViewHolder.class.getName())) {
            subLayout.setVisibility(View.GONE);
        }

    }



    /**
     * Null until setSubLayoutSize first runs; after that it doubles as the added-once guard.
     */
    private ViewTreeObserver.OnPreDrawListener subLayoutSizer;

    // Keeps the sub layout at a fixed aspect ratio of its measured width
    protected final void setSubLayoutSize() {
        // The listener is added once per holder; it reads the current row's views on every draw, so
        // rebinding the holder needs no new one.
        if (subLayoutSizer != null) {
            return;
        }
        subLayout.getViewTreeObserver().addOnPreDrawListener(subLayoutSizer = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A hidden sub layout is left as it is, and returning true lets the draw go on.
                if (subLayout.getVisibility() == View.GONE) {
                    return true;
                }
                int measuredWidth = subLayout.getMeasuredWidth();
                // The width is divided by the constant and truncated. For example, a width of 1000
                // px gives a height of 561 px.
                int caculateHeight = (int) (measuredWidth / 1.7811245f);

                ViewGroup.LayoutParams layoutParams = subLayout.getLayoutParams();
                // Without a title, the sub layout gets a dime_nine top padding; with a title, its
                // top padding is zero. Start, end and bottom padding are kept.
                if (publishTitle.getVisibility() == View.GONE) {
                    subLayout.setPaddingRelative(subLayout.getPaddingStart(), itemView.getResources().getDimensionPixelOffset(R.dimen.dime_nine), subLayout.getPaddingEnd(), subLayout.getPaddingBottom());
                } else {
                    subLayout.setPaddingRelative(subLayout.getPaddingStart(), 0, subLayout.getPaddingEnd(), subLayout.getPaddingBottom());
                }


                // Only a changed height is set: setLayoutParams requests a layout, and doing so on
                // every pre-draw laid the window out again on every frame.
                if (layoutParams.height != caculateHeight) {
                    layoutParams.height = caculateHeight;
                    subLayout.setLayoutParams(layoutParams);
                }


                return true;
            }
        });
    }


}
