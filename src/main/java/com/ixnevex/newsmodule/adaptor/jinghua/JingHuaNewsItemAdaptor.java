/*
 * List adapter over JingHuaItem sections. Each row inflates the section layout once, caches a
 * JingHuaItemViewHolder in its tag, and passes the item and the adapter's context to the holder,
 * which builds the nested grid.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;

public class JingHuaNewsItemAdaptor extends BaseAdaptor<JingHuaItem> implements InterfaceLayout {

    public JingHuaNewsItemAdaptor() {
        super();
    }

    public JingHuaNewsItemAdaptor(Context mContext) {
        super(mContext);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new JingHuaItemViewHolder(convertView));
        }
        JingHuaItemViewHolder holder = (JingHuaItemViewHolder) convertView.getTag();
        setItemJingHuaData(holder, getItem(position));
        return convertView;
    }

    /**
     * The adapter's mContext is passed through; the holder uses it for the theme colour and to
     * create the grid adapter.
     */
    public void setItemJingHuaData(JingHuaItemViewHolder holder, JingHuaItem item) {
        holder.setItemJingHuaData(item, mContext);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_jinghualist_itemgridview;
    }

}
