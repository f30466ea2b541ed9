/*
 * Binds one row of the all-circles list: the image, name, introduction, member and post counts,
 * and a join button whose background and label follow the bean's focus flag. Taps on that button
 * go back to the owning JHCircleAllFragment through onClickTvAdd, with a flag saying whether the
 * circle was already joined. The adapter shows the state and leaves any change to the fragment.
 */
package com.example.circleandburst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleAllBean;
import com.example.circleandburst.fragment.JHCircleAllFragment;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;

/**
 * 全部圈子
 */
public class JHCircleAllAdapter extends JHAbsBaseAdapter<JHCircleAllBean.DataBean.PageRecordsBean> {
    private JHCircleAllFragment mFragment;

    /**
     * The fragment's context is read once here and passed to the base adapter with the row layout.
     * The fragment itself is kept to receive button taps.
     */
    public JHCircleAllAdapter(JHCircleAllFragment fragment) {
        super(fragment.getContext(), R.layout.jh_item_circle_all);
        mFragment=fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCircleAllBean.DataBean.PageRecordsBean bean, int position) {
        ImageView imImg = viewHolder.getComponentById(R.id.im_img);//图片
        TextView tvName = viewHolder.getComponentById(R.id.tv_name);//名字
        TextView tvDesc = viewHolder.getComponentById(R.id.tv_desc);//描述
        TextView tvPeople = viewHolder.getComponentById(R.id.tv_people);//人数
        TextView tvReady = viewHolder.getComponentById(R.id.tv_ready);//贴子数
        TextView tvAdd = viewHolder.getComponentById(R.id.tv_add);//加入按钮

        JHGlideUtils.loadNetImg(imImg,bean.getImg());
        tvName.setText(bean.getName());
        tvDesc.setText(bean.getIntroduce());
        // Concatenating with "" turns each count into a String, so setText shows the number as
        // text, e.g. 12 becomes "12".
        tvPeople.setText(bean.getMemberCount()+"");
        tvReady.setText(bean.getPostCount()+"");
        if(bean.isIsFocus()){
            tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
            tvAdd.setText("已加入");
        }else{
            tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
            tvAdd.setText("+加入");
        }
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when isFastClick returns true.
                if(JHAppUtil.isFastClick()){
                    return;
                }
                // The flag is read again at tap time, so the fragment gets true for a joined
                // circle and false otherwise, even if the bean changed after binding.
                if(bean.isIsFocus()){
                    //点击已加入
                    mFragment.onClickTvAdd(bean,true);
                }else{
                    //点击加入
                    mFragment.onClickTvAdd(bean,false);
                }
            }
        });
    }
}
