/*
 * Sets a ListView's divider for the current mode: sb_night_listDivider applies in night mode and
 * divider otherwise. The drawable comes from a resource id, a color string or the list's
 * background, and views that are not ListViews are ignored.
 */
package com.ixnevex.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.android.factory2.model.Attribute;

public class DividerAttribute extends Attribute {

    @Override
    public void updateAttribute(View view) {
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            Drawable drawable;
            // The height is read before setDivider because ListView.setDivider resets the divider
            // height from the new drawable's intrinsic height.
            int dividerHeight = listView.getDividerHeight();
            if (getAttributeRefResId() > 0) {
                drawable = ContextCompat.getDrawable(view.getContext(), getAttributeRefResId());
            } else if (!TextUtils.isEmpty(getAttributeValue())) {
                drawable = new ColorDrawable(Color.parseColor(getAttributeValue()));
            } else {
                drawable = view.getBackground();
            }
            if (NightModeStatus.isNightMode) { //夜间模式
                if (drawable != null && NightModeEnum.sb_night_listDivider.equals(getAttributeName()))
                    listView.setDivider(drawable);
            } else { //普通模式
                if (drawable != null && NightModeEnum.divider.equals(getAttributeName()))
                    listView.setDivider(drawable);
            }
            // A ColorDrawable reports an intrinsic height of -1, so the saved height is restored.
            // The identity check limits this to the case where this drawable was actually
            // installed.
            if (drawable != null && drawable.getIntrinsicHeight() < 0 && listView.getDivider() == drawable)
                listView.setDividerHeight(dividerHeight);
        }
    }

}
