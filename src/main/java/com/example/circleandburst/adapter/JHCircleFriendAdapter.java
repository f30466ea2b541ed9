/*
 * Builds one row of the friends' post list in circle details. The row shows author details, time,
 * phone source, text with an optional trailing link, counts, an image grid and a follow button.
 * Link and avatar taps are handled here: the link opens the url through JHJumpUtils and the avatar
 * starts JHPersonalPageActivity. Share and follow taps are forwarded to the owning
 * JHCircleFriendFragment. Whether the follow button shows, and how, depends on the signed-in
 * user's id compared with the post creator and on the post's integer focus flag.
 */
package com.example.circleandburst.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHPersonalPageActivity;
import com.example.circleandburst.bean.JHCircleFriendBean;
import com.example.circleandburst.fragment.JHCircleFriendFragment;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.utils.JHJumpUtils;
import com.example.circleandburst.view.JHCircleImageView;
import com.example.circleandburst.view.JHNotScrollGridFocusView;

/**
 * 圈子详情--朋友帖子
 */
public class JHCircleFriendAdapter extends JHAbsBaseAdapter<JHCircleFriendBean.DataBean.PageRecordsBean> {

    private JHCircleFriendFragment mFragment;
    /**
     * Overwritten each time a row with images is bound, so it holds only the most recent grid
     * adapter.
     */
    private JHShowImgAdapter mChildAdapter;//适配器

    /**
     * Reads the fragment's context once for the base adapter with the friend post row layout, and
     * keeps the fragment for callbacks.
     */
    public JHCircleFriendAdapter(JHCircleFriendFragment fragment) {
        super(fragment.getContext(), R.layout.jh_item_circle_friend);
        mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, final JHCircleFriendBean.DataBean.PageRecordsBean bean, int position) {
        JHCircleImageView imUser = viewHolder.getComponentById(R.id.im_user);//头像
        TextView userName = viewHolder.getComponentById(R.id.user_name);//名字
        TextView tvTime = viewHolder.getComponentById(R.id.tv_time);//时间
        TextView wherePhone = viewHolder.getComponentById(R.id.where_phone);//手机型号
        TextView tvAdd = viewHolder.getComponentById(R.id.tv_add);//关注
        TextView content = viewHolder.getComponentById(R.id.content);//内容
        JHNotScrollGridFocusView gvPhoto = viewHolder.getComponentById(R.id.gv_photo);//图片
        CheckBox spotHelp = viewHolder.getComponentById(R.id.spot_help);//点赞
        TextView tvRead = viewHolder.getComponentById(R.id.tv_read);//评论数
        ImageView share = viewHolder.getComponentById(R.id.share);//分享

        JHGlideUtils.LoadHeadImage(imUser, bean.getCreateImg());
        userName.setText(bean.getCreateName());
        // The creation time is shown as year-month-day and 24-hour hour:minute.
        tvTime.setText(JHDateUtils.getDateToString(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        wherePhone.setText(bean.getFromPhone());
        //内容处理
        if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains("http")) {
            // Null content becomes "", so the offsets stay valid and the link starts at 0.
            String contentText = bean.getContent() == null ? "" : bean.getContent();
            String contentAndUrl = contentText + bean.getUrl();
            //富文本操作--用于span的操作
            SpannableString spannableString = new SpannableString(contentAndUrl);
            //下划线
            spannableString.setSpan(new UnderlineSpan(), contentText.length(), contentAndUrl.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //超链接
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转浏览器
                    JHJumpUtils.jumpToUrl(getContext(), bean.getUrl());
                }
            }, contentText.length(), contentAndUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //处理颜色
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.jh_blue)),
                    contentText.length(), contentAndUrl.length(), 33);
            // A ClickableSpan only reacts to taps once the view's movement method is
            // LinkMovementMethod, set just below.
            content.setText(spannableString);
            //必须要写的一句代码
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setText(bean.getContent());
        }

        spotHelp.setText(bean.getLikeCount() + "");
        tvRead.setText(bean.getCommentCount() + "");

        // The follow button is hidden on the current user's own posts. Otherwise it is shown, gray
        // for flag 2 and red for flag 0. Other flag values leave the label and background
        // untouched, and no stored user info leaves visibility unchanged.
        if (JHUserInfoManger.getUserInfo(getContext()) != null) {
            if (JHUserInfoManger.getUserInfo(getContext()).getUserid().equals(bean.getCreateId())) {
                tvAdd.setVisibility(View.GONE);
            } else {
                tvAdd.setVisibility(View.VISIBLE);
                if (bean.getIsFocus() == 2) {
                    tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                    tvAdd.setText("已关注");
                } else if (bean.getIsFocus() == 0) {
                    tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                    tvAdd.setText("+关注");
                }
            }
        }

        spotHelp.setChecked(bean.isIsLike());

        // The grid is shown with a fresh JHShowImgAdapter only when the image list is non-null and
        // non-empty, and hidden otherwise.
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            gvPhoto.setVisibility(View.VISIBLE);
            mChildAdapter = new JHShowImgAdapter(mFragment.getContext());
            mChildAdapter.setListData(bean.getImgList());
            gvPhoto.setAdapter(mChildAdapter);
        } else {
            gvPhoto.setVisibility(View.GONE);
        }

        //分享
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are discarded whenever isFastClick returns true.
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                //分享
                mFragment.onClickShare(bean);
            }
        });

        //点击头像
        imUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // Returns early if the fragment has no context at tap time.
                if (mFragment.getContext() == null) {
                    return;
                }
                //点击头像
                Intent intent = new Intent(getContext(), JHPersonalPageActivity.class);
                Bundle bundle = new Bundle();
                // Creator id, avatar and name are passed as string extras with these keys.
                bundle.putString("personal_page_id", bean.getCreateId());
                bundle.putString("user_head_img", bean.getCreateImg());
                bundle.putString("user_create_name", bean.getCreateName());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        //关注
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // The tap sends the current flag as "2" or "0" to the fragment. For any other
                // value the tap does nothing.
                if (bean.getIsFocus() == 2) {
                    //点击已关注
                    mFragment.onClickFollow(bean,"2");
                } else if (bean.getIsFocus() == 0) {
                    //点击关注
                    mFragment.onClickFollow(bean,"0");
                }
            }
        });
    }
}
