/*
 * Binds one comment row: the commenter avatar, name, formatted time and text, and a like checkbox
 * showing the like state and count. A tap on the like area is first filtered for rapid repeats and
 * for sign-in. It is then reported through the onClickZan callback with the comment's id. The
 * adapter does not change the checkbox or the count itself.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCirclePostEvaluateBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.view.JHCircleImageView;

/**
 * 帖子评论
 */
public class JHCirclePostEvaluateAdapter extends JHAbsBaseAdapter<JHCirclePostEvaluateBean.DataBean.PageRecordsBean> {

    /**
     * Kept to start the login intent from the click listener.
     */
    private Context mContext;
    /**
     * Set through setOnClickZan and called directly, so it must be set before a signed-in user
     * taps a like area.
     */
    private onClickZan onClickZan;

    public JHCirclePostEvaluateAdapter(Context context) {
        super(context, R.layout.jh_item_circle_post_evaluate);
        mContext=context;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCirclePostEvaluateBean.DataBean.PageRecordsBean bean, int position) {

        LinearLayout linZan = viewHolder.getComponentById(R.id.lin_zan);//点赞按钮
        JHCircleImageView imUser = viewHolder.getComponentById(R.id.im_user);//头像
        TextView tvUserName = viewHolder.getComponentById(R.id.tv_user_name);//用户名
        TextView tvTime = viewHolder.getComponentById(R.id.tv_time);//时间
        TextView tvContent = viewHolder.getComponentById(R.id.tv_content);//内容
        CheckBox ckZan = viewHolder.getComponentById(R.id.ck_zan);//点赞

        JHGlideUtils.LoadHeadImage(imUser,bean.getHeadImg());
        tvUserName.setText(bean.getName());
        tvTime.setText(JHDateUtils.getDateToString(bean.getCreateTime(),"yyyy-MM-dd HH:mm"));
        tvContent.setText(bean.getComment());
        ckZan.setChecked(bean.isIsLike());
        // The like count becomes the checkbox label, turned to text by concatenation.
        ckZan.setText(bean.getLikeCount()+"");

        //点赞
        linZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(JHAppUtil.isFastClick()){
                    return;
                }
                // When nobody is signed in (user id "") the tap opens login and returns without calling the callback.
                if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())){
                   //去登录
                    Intent i=new Intent();
                    i.setAction("com.evvaren.core");
                    mContext.startActivity(i);
                    return;
                }
                onClickZan.onClickZan(bean.getPostCommentId());
            }
        });
    }

    /**
     * Replaces any earlier listener. One listener serves every row.
     */
    public void setOnClickZan(JHCirclePostEvaluateAdapter.onClickZan onClickZan) {
        this.onClickZan = onClickZan;
    }

    /**
     * Callback that receives the post comment id of the tapped row.
     */
    public interface onClickZan{
        void onClickZan(String commintId);
    }
}
