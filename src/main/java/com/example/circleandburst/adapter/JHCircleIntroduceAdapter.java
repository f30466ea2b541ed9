/*
 * Binds one recommended-circle row with its image and name, plus a join button. A tap opens the
 * login screen through an implicit intent when the stored user id is empty. Otherwise it asks the
 * owning JHCircleIntroduceFragment to join, calling onClickAdd with the circle id and the fixed
 * value "8".
 */
package com.example.circleandburst.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleRecommendBean;
import com.example.circleandburst.fragment.JHCircleIntroduceFragment;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHGlideUtils;

/**
 * 圈子详情--加入圈子
 */
public class JHCircleIntroduceAdapter extends JHAbsBaseAdapter<JHCircleRecommendBean.DataBean> {

    private JHCircleIntroduceFragment mFragment;

    /**
     * The fragment's context goes to the base adapter with the introduce row layout. The fragment
     * is kept for the join callback and for starting the login intent.
     */
    public JHCircleIntroduceAdapter(JHCircleIntroduceFragment fragment) {
        super(fragment.getContext(), R.layout.jh_item_circle_introduce);
        mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCircleRecommendBean.DataBean bean, int position) {
        ImageView imCircleImg = viewHolder.getComponentById(R.id.im_circle_img);
        TextView tvCircleName = viewHolder.getComponentById(R.id.tv_circle_name);
        TextView tvCircleAdd = viewHolder.getComponentById(R.id.tv_circle_add);

        JHGlideUtils.loadNetImg(imCircleImg, bean.getImg());
        tvCircleName.setText(bean.getName());

        tvCircleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "".equals is true only for an empty id, so a null id takes the join branch.
                if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())){
                    //如果用户未登录，跳转登录页面
                    Intent i=new Intent();
                    // The intent carries only an action, so the system picks whichever activity
                    // declares it.
                    i.setAction("com.evvaren.core");
                    mFragment.getContext().startActivity(i);
                }else{
                    //加入圈子
                    mFragment.onClickAdd(bean.getCircleId(),"8");
                }
            }
        });
    }
}
