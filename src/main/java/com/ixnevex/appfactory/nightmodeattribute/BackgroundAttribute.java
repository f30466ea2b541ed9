/*
 * Picks a background drawable for a view and sets it only when the attribute's name matches the
 * mode in NightModeStatus. In night mode only sb_night_bg applies, and in day mode only the base
 * background name applies.
 */
package com.ixnevex.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.Background;

public class BackgroundAttribute extends Background {
    @Override
    public void updateAttribute(View view) {
        super.updateAttribute(view);
        Drawable drawable;
        // A resource id takes priority over a color string. With neither, the view's current
        // background is reused, so the view keeps the drawable it already has.
        if (getAttributeRefResId() > 0) {
            drawable = ContextCompat.getDrawable(view.getContext(), getAttributeRefResId());
        } else if (!TextUtils.isEmpty(getAttributeValue())) {
            // Color.parseColor accepts strings like #RRGGBB and throws IllegalArgumentException
            // for any string it cannot parse.
            drawable = new ColorDrawable(Color.parseColor(getAttributeValue()));
        } else {
            drawable = view.getBackground();
        }
        if (NightModeStatus.isNightMode) { //夜间模式
            if (drawable != null && NightModeEnum.sb_night_bg.equals(getAttributeName()))
                view.setBackground(drawable);
        } else { //普通模式
            if (drawable != null && Attribute.AttributeNameEnum.background.equals(getAttributeName()))
                view.setBackground(drawable);
        }
    }
}
