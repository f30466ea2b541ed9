/*
 * Fills jh_item_dialog_list rows with catalog entries from JHBurstColumnBean for a single-choice
 * dialog, showing each entry's name in the first text view.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.burst.JHBurstColumnBean;

public class JHSingleChoiceDialogAdapter extends JHAbsBaseAdapter<JHBurstColumnBean.DataBean.CatalogBean> {
    /**
     * Holds the same Context passed to the superclass constructor; the binding code below does not
     * read it.
     */
    Context context;
    public JHSingleChoiceDialogAdapter(Context context) {
        super(context, R.layout.jh_item_dialog_list);
        this.context = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, JHBurstColumnBean.DataBean.CatalogBean bean, int position) {
        TextView tv_dialog_str1 = (TextView) holder.getComponentById(R.id.tv_dialog_str1);
        TextView tv_dialog_str2 = (TextView) holder.getComponentById(R.id.tv_dialog_str2);
        // Only the first text view receives data; the second keeps whatever the layout gives it.
        tv_dialog_str1.setText(bean.getName());
    }
}
