/*
 * Binds JHBurstMainBean items to the jh_item_burst_four row: the image comes from getImg through
 * JHGlideUtils, and getMessage goes into the name view; the description and click views are looked
 * up but not set.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHBurstMainBean;
import com.example.circleandburst.utils.JHGlideUtils;

/**
 * Description: 第四种
 */
public class JHBurstMainFourAdapter extends JHAbsBaseAdapter<JHBurstMainBean> {

    public JHBurstMainFourAdapter(Context context) {
        super(context, R.layout.jh_item_burst_four);

    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final JHBurstMainBean bean, int position) {
        ImageView im_img = (ImageView) holder.getComponentById(R.id.im_img);
        TextView tv_name = (TextView) holder.getComponentById(R.id.tv_name);
        TextView tv_desc = (TextView) holder.getComponentById(R.id.tv_desc);
        TextView tv_click = (TextView) holder.getComponentById(R.id.tv_click);

        JHGlideUtils.loadNetImg(im_img, bean.getImg());

        tv_name.setText(bean.getMessage());
    }
}
