/*
 * Fills rows of JHMyBurstBean records for JHMyBurstFragment. Each row shows a seconds-precision
 * time, the title, the comment count and a review status label. The label text and its coloured
 * background are chosen from the record's getStatusTmp value.
 */
package com.example.circleandburst.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHMyBurstBean;
import com.example.circleandburst.fragment.JHMyBurstFragment;
import com.example.circleandburst.utils.JHDateUtils;

public class JHMyBurstAdapter extends JHAbsBaseAdapter<JHMyBurstBean.DataBean.RowsBean> {
    /**
     * Held from construction. The fragment's context is read in the constructor, so the fragment
     * must be attached by then.
     */
    private JHMyBurstFragment mFragment;

    public JHMyBurstAdapter(JHMyBurstFragment fragment) {
        super(fragment.getContext(), R.layout.jh_item_my_burst);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, JHMyBurstBean.DataBean.RowsBean rowsBean, int position) {
        TextView tvTime = (TextView) viewHolder.getComponentById(R.id.tv_time);
        TextView tvPublishStatus = (TextView) viewHolder.getComponentById(R.id.tv_publish_status);
        TextView tvTitle = (TextView) viewHolder.getComponentById(R.id.tv_title);
        TextView tvReadNum = (TextView) viewHolder.getComponentById(R.id.tv_read_num);
        ImageView tvImg = (ImageView) viewHolder.getComponentById(R.id.tv_img);
        TextView tvAfterTime = (TextView) viewHolder.getComponentById(R.id.tv_after_time);

        // The pattern includes seconds, so the time shows down to the second.
        tvTime.setText(JHDateUtils.getDateToString(rowsBean.getAddtime(), "yyyy-MM-dd HH:mm:ss"));
        tvTitle.setText(rowsBean.getTitle());
        tvReadNum.setText(rowsBean.getCommentCount());
        tvAfterTime.setText("???");
        // Only status "1" (not reviewed) and "4" (reviewed) show a label. Any other status,
        // including none, clears the label and its background.
        if ("1".equals(rowsBean.getStatusTmp())) {
            //未审核
            tvPublishStatus.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
            // The constant comes first in the equals calls, so a null status falls through to the
            // last branch instead of throwing.
            tvPublishStatus.setText("未审核");
        } else if ("4".equals(rowsBean.getStatusTmp())) {
            //已审核
            tvPublishStatus.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_green);
            tvPublishStatus.setText("已审核");
        } else {
            // Passing 0 to setBackgroundResource removes any background drawable from the view.
            tvPublishStatus.setBackgroundResource(0);
            tvPublishStatus.setText("");
        }
    }
}
