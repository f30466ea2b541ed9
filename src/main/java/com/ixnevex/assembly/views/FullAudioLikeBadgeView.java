/*
 * LikeBadgeView variant whose badge text background switches along with the icon. The DISS icon
 * comes with an outlined, transparent rounded rectangle, and the LIKE icon with a solid
 * selectedColor fill.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.assembly.util.DrawableUtils;
import com.ixnevex.newsmodule.R;

public class FullAudioLikeBadgeView extends LikeBadgeView {
    /**
     * Built when this field initializer runs, after the superclass constructor, using normalColor
     * as it stands at that moment. A later setNormalColor does not restroke it, so pass a new
     * drawable to the setter below instead.
     */
    protected Drawable badgeTextUnSelectDrawable = new DrawableUtils.GradientDrawableBuilder().setRadius(
            (int) this.getResources().getDimension(R.dimen.dimen8)
    ).setStroke((int) this.getResources().getDimension(R.dimen.dimen1), normalColor).setColor(Color.TRANSPARENT).setShape(GradientDrawable.RECTANGLE).create();

    public void setBadgeTextUnSelectDrawable(Drawable badgeTextUnSelectDrawable) {
        this.badgeTextUnSelectDrawable = badgeTextUnSelectDrawable;
    }

    public FullAudioLikeBadgeView(@NonNull Context context) {
        super(context);
    }

    public FullAudioLikeBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullAudioLikeBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setResDiss() {
        super.setResDiss();
        setBadgeTextBgDrawable(badgeTextUnSelectDrawable);
    }

    @Override
    public void setResLike() {
        super.setResLike();
        setBadgeTextBgColor(selectedColor);
    }
}
