/*
 * Binds evaluation beans for JHBurstDetailFragment to the jh_item_burst_detail_evaluate row. It
 * looks up the avatar, name, time, content and like box views, but only the name is filled from
 * the bean. The other views keep what the layout sets or what a recycled row last held.
 */
package com.example.circleandburst.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHBurstDetailEvaluateBean;
import com.example.circleandburst.fragment.JHBurstDetailFragment;
import com.example.circleandburst.view.JHCircleImageView;

public class JHBurstDetailEvaluateAdapter  extends JHAbsBaseAdapter<JHBurstDetailEvaluateBean> {
    private JHBurstDetailFragment mFragment;

    public JHBurstDetailEvaluateAdapter(JHBurstDetailFragment fragment) {
        // The fragment's context inflates the rows, so the fragment must be attached when this
        // adapter is built.
        super(fragment.getContext(), R.layout.jh_item_burst_detail_evaluate);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder,JHBurstDetailEvaluateBean bean,int position) {
        JHCircleImageView im_user = (JHCircleImageView) holder.getComponentById(R.id.im_user);
        TextView tv_user_name = (TextView) holder.getComponentById(R.id.tv_user_name);
        TextView tv_time = (TextView) holder.getComponentById(R.id.tv_time);
        TextView tv_content = (TextView) holder.getComponentById(R.id.tv_content);
        CheckBox ck_zan = (CheckBox) holder.getComponentById(R.id.ck_zan);

        tv_user_name.setText(bean.getName());
    }
}
