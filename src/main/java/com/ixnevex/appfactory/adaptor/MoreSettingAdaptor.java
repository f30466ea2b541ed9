/*
 * Renders each settings grid cell as an EffButton showing a ModuleItem's name and the drawable
 * named by its imgNormalResId. The text color and the drawable get the same value for the normal
 * and pressed states. updateEffDrawable is called only after every field is assigned, because it
 * is the step that applies them.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.EffButton;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.adaptor.BaseModuleItemAdaptor;

import java.util.List;

/**
 * 更多设置列表适配器
 */
public class MoreSettingAdaptor extends BaseModuleItemAdaptor {
    public MoreSettingAdaptor(List<ModuleItem> contentListData, Context context) {
        super(contentListData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adaptor_moresetting_item, null);
        }
        // Every field is set on each call because cells are reused for different items.
        EffButton btn = (EffButton) convertView.findViewById(R.id.settingGridItem);
        btn.pressTextColorX = mContext.getResources().getColor(R.color.light_black_color);
        btn.normalTextColorX = mContext.getResources().getColor(R.color.light_black_color);
        btn.drawableType = 2;
        // imgNormalResId must be a valid drawable ID, since Resources.getDrawable throws
        // Resources.NotFoundException for an unknown ID such as 0.
        btn.pressDrawable = btn.normalDrawable = mContext.getResources().getDrawable(
                getItem(position).imgNormalResId);
        btn.setText(getItem(position).name);
        btn.updateEffDrawable();
        return convertView;
    }
}
