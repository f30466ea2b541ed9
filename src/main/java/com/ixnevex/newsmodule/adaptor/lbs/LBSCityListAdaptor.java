/*
 * Binds a list of LBSItem cities to rows built from one layout and marks the city whose name
 * matches lastChooseItem as chosen. getView inflates and tags a holder only for new rows, reuses
 * it for recycled ones, then hands styling to setLBSItemView.
 */
package com.ixnevex.newsmodule.adaptor.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.model.LBSItem;

// 根据城市列表的数据画出列表中的样式，这个adaptor需要记住上一次用户选择的是那个城市
public class LBSCityListAdaptor extends BaseAdaptor<LBSItem> implements InterfaceLayout {

    /**
     * Null means no row is marked chosen. Matching is by city name only, so two items with the
     * same name would both show as chosen.
     */
    public LBSItem lastChooseItem;

    public LBSCityListAdaptor(Context pContext) {
        this.mContext = pContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in the tag, so inflation and holder
        // creation happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    getLayoutResID(), null);
            LBSCityItemHolder lbsCityItemHodler = new LBSCityItemHolder(convertView);
            convertView.setTag(lbsCityItemHodler);
        }
        LBSCityItemHolder lbsCityItemHolder = (LBSCityItemHolder) convertView.getTag();
        setLBSItemView(getItem(position), lbsCityItemHolder);
        return convertView;
    }


    protected void setLBSItemView(LBSItem item, LBSCityItemHolder viewHolder) {
        if (lastChooseItem == null) {
            // 显示上默认的样式，也就是正常的样式
            viewHolder.showNormalCityListItem(item.getCity_name());
        } else {
            // equals is called on the row item's name, so an item with a null city name throws
            // here once a choice exists.
            if (item.getCity_name().equals(lastChooseItem.getCity_name())) {
                // 显示上，用户被选中的城市
                viewHolder.showChoosedCityListItem(item.getCity_name());
            } else {
                // 显示上，正常状态
                viewHolder.showNormalCityListItem(item.getCity_name());
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_lbslocation_item;
    }
}
