/*
 * Like badge built on BadgeView, with the icon in badgeImageView and the count in badgeTextView,
 * both from the base class. setSelected picks the LIKE or DISS icon, tinted with selectedColor or
 * normalColor when one is set, and shows the count only when it parses to a positive number.
 * Clicks are routed through this view's onClick. updateLikesSuccess, called with a like request's
 * result, reports the action, moves the badge by one, flips selection and writes the outcome into
 * the bound ArticleItem. A failed request shows a toast from updateLikesFault instead.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.datacollect.IButtonClickLike;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LikeBadgeView extends BadgeView implements View.OnClickListener, ILikesNumUpdate {
    /**
     * Sentinel meaning no tint color is set, so a real color equal to Integer.MAX_VALUE cannot be
     * used as a tint.
     */
    public   final  int UN_INIT=Integer.MAX_VALUE;
    protected int DISS = R.drawable.common_like_no;
    protected int LIKE = R.drawable.common_like_yes;
    protected OnClickListener mClickListener;
    protected int selectedColor = UN_INIT;
    protected int normalColor = UN_INIT;

    protected ArticleItem articleItem;
    protected IButtonClickLike mButtonClickLike;


    /**
     * A new icon resource id shows at the next setResDiss or setResLike.
     */
    public void setDISS(int DISS) {
        this.DISS = DISS;
    }

    public void setLIKE(int LIKE) {
        this.LIKE = LIKE;
    }

    public void setmButtonClickLike(IButtonClickLike mButtonClickLike) {
        this.mButtonClickLike = mButtonClickLike;
    }

    public void setSelectedColor(@ColorInt int color) {
        this.selectedColor = color;
        // Also repaints the badge text background at once, while the icon tint waits for the next
        // setResLike.
        this.setBadgeTextBgColor(color);
    }

    public void setArticleItem(ArticleItem item) {
        this.articleItem = item;
    }

    public LikeBadgeView(@NonNull Context context) {
        super(context);
    }

    public LikeBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
    }

    public void setLikeNum(ArticleItem item) {
        this.articleItem = item;
        // Every count is written, zero included, so the badge always shows this item's count.
        if (this.badgeTextView.getVisibility() == VISIBLE && item != null) {
            badgeTextView.setText("" + item.getSupportCount());
        }
    }

    public void setLikeNum(int num) {
        // Skipped while the badge text is hidden, so a count set then is dropped.
        if (this.badgeTextView.getVisibility() == VISIBLE) {
            badgeTextView.setText(num + "");
        }
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    @Override
    public void updateLikesNum(int supportCount) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver invoke) {
        try {
            if (mButtonClickLike != null && articleItem != null) {
                // Reports the attempted action (a like when unselected) before invoke.state is
                // checked, so it also runs for failed requests.
                mButtonClickLike.collectLike(!this.isSelected(), "" + articleItem.getCatalogId(), "" + articleItem.getId());
            }
            // Non-numeric badge text throws here, and the outer catch drops the rest of the
            // update.
            int badge = Integer.parseInt(badgeTextView.getText().toString());
        if (!this.isSelected()) {
            if (!invoke.state) {
                updateLikesFault(null);
                return;
            }
            badgeTextView.setText(String.valueOf(badge + 1));
            // cancelSupport 0 keeps the view unselected after a like, so the next success
            // increments again; otherwise the view selects. Example: badge "5", success and
            // cancelSupport 1 give "6" and isSupport 1.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport == 0) {
                this.setSelected(false);
                articleItem.setIsSupport(0);
            } else {
                this.setSelected(true);
                articleItem.setIsSupport(1);
            }
        } else {
            if (!invoke.state) {
                updateLikesFault(null);
                return;
            }
            // Withdrawing a like: "6" becomes "5" and the view unselects.
            badgeTextView.setText(String.valueOf(badge - 1));
            this.setSelected(false);
            articleItem.setIsSupport(0);
        }
        try {
            if (Integer.valueOf(badgeTextView.getText().toString()) <= 0) {
                badgeTextView.setVisibility(INVISIBLE);
            } else {
                badgeTextView.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the server's count, not the badge arithmetic.
        articleItem.setSupportCount(invoke.supportCount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object Event) {
        // The message follows the current state: selected means a cancel failed, otherwise a like
        // failed.
        if (this.isSelected()) {
            Utility.showToast(getContext(), getContext().getResources().getString(R.string.cancel_dianzan_fase));
        } else {
            Utility.showToast(getContext(), getContext().getResources().getString(R.string.dianzan_fail));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // A count of 0 or below hides the badge text. Non-numeric text throws and keeps the
            // visibility as it was.
            if (badgeTextView!=null&&Integer.valueOf(badgeTextView.getText().toString()) <= 0) {
                showBadgeText(false);
            } else {
                showBadgeText(true);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        if (selected) {
            setResLike();
        } else {
            setResDiss();
        }
    }

    public void setResDiss() {
        if (UN_INIT==normalColor) {
            this.badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, DISS));
        }else{
            // With a tint set, the resource is decoded into a fresh bitmap drawable and mutated,
            // so tinting leaves other users of the resource untouched.
            Bitmap   bitmap=BitmapFactory.decodeResource(getResources(),DISS);
            Drawable drawable = new BitmapDrawable(getResources(),bitmap);
            drawable= Utility.tintDrawable(normalColor,drawable.mutate());
            this.badgeImageView.setImageDrawable(drawable);
        }
    }

    public void setResLike() {

        if (UN_INIT==selectedColor) {
            this.badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, LIKE));
        }else{
            Bitmap   bitmap=BitmapFactory.decodeResource(getResources(),LIKE);
            Drawable drawable = new BitmapDrawable(getResources(),bitmap);
             drawable=Utility.tintDrawable(selectedColor,drawable.mutate());
            this.badgeImageView.setImageDrawable(drawable);
        }
    }

    public void setNormalColor(@ColorInt int color) {
        this.normalColor = color;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // Registers this view as the real listener, so clicks pass through onClick, which forwards
        // them to l.
        super.setOnClickListener(this);
    }
}
