/*
 * Fills rows of joined-circle records for JHMyCircleFragment through JHAbsBaseAdapter. When a
 * record has a circle, the row shows the circle's image, name, introduction, and member and post
 * counts. The tv_add view is then wired to hand the record to the fragment's onClickTvExit. Taps
 * within the fast-click window are dropped.
 */
package com.example.circleandburst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.fragment.JHMyCircleFragment;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;

public class JHMyCircleAdapter extends JHAbsBaseAdapter<JHCircleAlreadyBean.DataBean.PageRecordsBean> {
    /**
     * Receives exit taps. Its context is read in the constructor, so the fragment must be attached
     * when the adapter is created.
     */
    private JHMyCircleFragment mFragment;
    public JHMyCircleAdapter(JHMyCircleFragment fragment) {
        super(fragment.getContext(), R.layout.jh_item_my_circle);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCircleAlreadyBean.DataBean.PageRecordsBean  pageRecordsBean, int position) {

        ImageView imImg = (ImageView) viewHolder.getComponentById(R.id.im_img);
        TextView tvName = (TextView) viewHolder.getComponentById(R.id.tv_name);
        TextView tvDesc  =  (TextView) viewHolder.getComponentById(R.id.tv_desc);
        TextView tvPeople = (TextView) viewHolder.getComponentById(R.id.tv_people);
        TextView tvReady = (TextView) viewHolder.getComponentById(R.id.tv_ready);
        TextView tvAdd = (TextView) viewHolder.getComponentById(R.id.tv_add);
        // Records without a circle get a cleared row, so a reused row shows none of the previous row's
        // texts, image or exit listener.
        if (pageRecordsBean.getCircle() != null) {
            // Every displayed value comes from the nested circle object; the record itself is used
            // only as the callback argument.
            JHGlideUtils.loadNetImg(imImg,pageRecordsBean.getCircle().getImg());
            tvName.setText(pageRecordsBean.getCircle().getName());
            tvDesc.setText(pageRecordsBean.getCircle().getIntroduce());
            // Appending an empty string passes a CharSequence, not an int that setText would take
            // as a resource id.
            tvPeople.setText(pageRecordsBean.getCircle().getMemberCount()+"");
            tvReady.setText(pageRecordsBean.getCircle().getPostCount()+"");

            // A new listener is set on each bind so it captures this row's record, not the one the
            // reused view showed before.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JHAppUtil.isFastClick()) {
                        return ;
                    }
                    // The whole record, not just its circle, is handed to the fragment.
                    mFragment.onClickTvExit(pageRecordsBean);
                }
            });
        } else {
            // Passing null to setImageDrawable clears whatever image the reused row held.
            imImg.setImageDrawable(null);
            tvName.setText("");
            tvDesc.setText("");
            tvPeople.setText("");
            tvReady.setText("");
            tvAdd.setOnClickListener(null);
        }
    }
}
