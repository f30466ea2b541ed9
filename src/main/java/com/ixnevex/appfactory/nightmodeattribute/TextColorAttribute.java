/*
 * Sets a TextView's text color for the current mode: sb_night_textColor applies in night mode and
 * textColor otherwise. The color comes from a resource id, a parsed color string or the view's
 * current text color, and views that are not TextViews are skipped.
 */
package com.ixnevex.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.Attribute;

/**
 * 注册属性 用来实现 换肤及夜间模式
 * 自定义TextColor属性
 */
public class TextColorAttribute extends Attribute {

    public TextColorAttribute() {
    }

    @Override
    public void updateAttribute(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            int color;
            if (getAttributeRefResId() > 0) {
                //1. 先尝试获取id，如果存在就直接获取颜色
                color = view.getResources().getColor(getAttributeRefResId());
            } else if (!TextUtils.isEmpty(getAttributeValue())) {
                //java调用属性设置，但不通过extend拿出id，改为直接传入字符串值
                color = Color.parseColor(getAttributeValue());
            } else {
                //3. 获取默认颜色
                color = tv.getCurrentTextColor();
            }
            // An attribute whose name does not match the active mode leaves the color untouched.
            // Going back to day colors therefore needs a textColor attribute to be applied.
            if (NightModeStatus.isNightMode) { //夜间模式
                if (NightModeEnum.sb_night_textColor.equals(getAttributeName()))
                    tv.setTextColor(color);        //直接设置文字颜色
            } else {
                if (NightModeEnum.textColor.equals(getAttributeName()))
                    tv.setTextColor(color);
            }
        }
    }
}
