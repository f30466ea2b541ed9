/*
 * Binds each joined-circle row by writing the name of the bean's nested circle into the row's
 * single text view.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleAlreadyBean;

/**
 * 已经添加的圈子
 */
public class JHCircleAlreadyAddAdapter extends JHAbsBaseAdapter<JHCircleAlreadyBean.DataBean.PageRecordsBean> {
    public JHCircleAlreadyAddAdapter(Context context) {
        super(context, R.layout.jh_item_circle_already);
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCircleAlreadyBean.DataBean.PageRecordsBean bean, int position) {
        TextView tvCircleName = viewHolder.getComponentById(R.id.tv_circle_name);
        // When the nested circle is null the text view is not written, so it keeps whatever text
        // it already held.
        if(bean.getCircle()!=null){
            tvCircleName.setText(bean.getCircle().getName());
        }
    }
}
