/*
 * Fills share-grid cells from JHShareGridBean items: each item gives a drawable resource id for
 * the icon and a name for the label. The adapter sets no listeners.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHShareGridBean;

public class JHShareGridAdapter extends JHAbsBaseAdapter<JHShareGridBean> {
    public JHShareGridAdapter(Context mContext) {
        super(mContext, R.layout.jh_item_share_grid);
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, JHShareGridBean shareGridBean, int position) {
        LinearLayout  linRoot = (LinearLayout) viewHolder.getComponentById(R.id.lin_root);
        ImageView imgPhoto = (ImageView) viewHolder.getComponentById(R.id.img_photo);
        TextView tvName = (TextView) viewHolder.getComponentById(R.id.tv_name);
        // getResImg is used as a drawable resource id, not as an image URL.
        imgPhoto.setImageResource(shareGridBean.getResImg());
        tvName.setText(shareGridBean.getName());
    }
}
