/*
 * Binds the comments on a post into rows through JHAbsBaseAdapter, showing each commenter's
 * avatar, name, time, text, and like state and count. After the fast-click check, a tap on the
 * like area passes the comment's id to the listener stored by setOnClickZan. That setter must
 * therefore be called before any row is tapped.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCommunityPostEvaluateBean;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.view.JHCircleImageView;

public class JHCommunityPostEvaluateAdapter extends JHAbsBaseAdapter<JHCommunityPostEvaluateBean.DataBean.PageRecordsBean> {
    /**
     * Single listener shared by every row for like taps; each call to setOnClickZan replaces it.
     */
    private onClickZan onClickZan;
    public JHCommunityPostEvaluateAdapter(Context mContext) {
        super(mContext, R.layout.jh_item_community_post_evaluate);
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCommunityPostEvaluateBean.DataBean.PageRecordsBean pageRecordsBean, int position) {
        LinearLayout zan = (LinearLayout) viewHolder.getComponentById(R.id.lin_zan);
        JHCircleImageView imUser = (JHCircleImageView) viewHolder.getComponentById(R.id.im_user);
        TextView userName = (TextView) viewHolder.getComponentById(R.id.tv_user_name);
        TextView tvTime = (TextView) viewHolder.getComponentById(R.id.tv_time);
        TextView tvContent = (TextView) viewHolder.getComponentById(R.id.tv_content);
        CheckBox ckZan = (CheckBox) viewHolder.getComponentById(R.id.ck_zan);
        JHGlideUtils.LoadHeadImage(imUser, pageRecordsBean.getHeadImg());
        userName.setText(pageRecordsBean.getName());
        tvTime.setText(JHDateUtils.getDateToString(pageRecordsBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        tvContent.setText(pageRecordsBean.getComment());
        // The check box state and count come from the record on every bind. The like action itself
        // is started by the lin_zan listener below.
        ckZan.setChecked(pageRecordsBean.isIsLike());
        ckZan.setText(pageRecordsBean.getLikeCount() + "");
        /**
         * 点赞
         */
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // The value passed is the comment's getHotPostCommentId.
                onClickZan.onClickZan(pageRecordsBean.getHotPostCommentId());
            }
        });
    }

    public void setOnClickZan(JHCommunityPostEvaluateAdapter.onClickZan onClickZan) {
        this.onClickZan = onClickZan;
    }

    /**
     * Callback for like taps; its String argument receives the comment id.
     */
    public interface  onClickZan{
        //获取评论id
        void onClickZan(String type);
    }
}
