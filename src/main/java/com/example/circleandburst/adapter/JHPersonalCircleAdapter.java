/*
 * Fills display-only rows from the nested circle of each JHCircleAlreadyBean record: image, name,
 * introduction, and member and post counts. It sets no listeners and keeps no state beyond the
 * base class.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.utils.JHGlideUtils;

public class JHPersonalCircleAdapter extends JHAbsBaseAdapter<JHCircleAlreadyBean.DataBean.PageRecordsBean> {
    public JHPersonalCircleAdapter(Context mContext) {
        super(mContext, R.layout.jh_item_personal_circle);
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder,  JHCircleAlreadyBean.DataBean.PageRecordsBean pageRecordsBean, int position) {

        ImageView imImg = (ImageView) viewHolder.getComponentById(R.id.im_img);
        TextView tvName = (TextView) viewHolder.getComponentById(R.id.tv_name);
        TextView tvDesc  =  (TextView) viewHolder.getComponentById(R.id.tv_desc);
        TextView tvPeople = (TextView) viewHolder.getComponentById(R.id.tv_people);
        TextView tvReady = (TextView) viewHolder.getComponentById(R.id.tv_ready);
        // Only records with a circle write to the views; when the circle is null, this bind sets
        // nothing on the row.
        if (pageRecordsBean.getCircle() != null) {
            JHGlideUtils.loadNetImg(imImg,pageRecordsBean.getCircle().getImg());
            tvName.setText(pageRecordsBean.getCircle().getName());
            tvDesc.setText(pageRecordsBean.getCircle().getIntroduce());
            // Appending an empty string turns the counts into text, not resource ids.
            tvPeople.setText(pageRecordsBean.getCircle().getMemberCount()+"");
            tvReady.setText(pageRecordsBean.getCircle().getPostCount()+"");



        }
    }
}
