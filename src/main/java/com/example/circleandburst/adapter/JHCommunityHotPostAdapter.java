/*
 * Binds one hot-discussion post per row for JHCommunityHotDiscussFragment through the
 * JHAbsBaseAdapter fill hook. Each bind writes the author, time, phone, text, like and comment
 * counts and image grid. It picks the follow button state by comparing the signed-in user's id
 * with the post creator's id. Share and follow taps go back to the fragment with the row's record,
 * and an avatar tap opens JHPersonalPageActivity directly. Every click handler first drops the tap
 * when JHAppUtil.isFastClick reports true.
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
import com.example.circleandburst.bean.JHCommunityMainMyBean;
import com.example.circleandburst.fragment.JHCommunityHotDiscussFragment;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.utils.JHJumpUtils;
import com.example.circleandburst.view.JHCircleImageView;
import com.example.circleandburst.view.JHNotScrollGridFocusView;

public class JHCommunityHotPostAdapter extends JHAbsBaseAdapter<JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean> {
    /**
     * Supplies the context for the image grid and the avatar check, and receives the share and
     * follow callbacks for every row.
     */
    private JHCommunityHotDiscussFragment mFragment;
    /**
     * Holds only the image adapter from the latest bind that had images; each such bind replaces
     * it with a new instance.
     */
    private JHShowImgAdapter mChildAdapter;

    public JHCommunityHotPostAdapter(JHCommunityHotDiscussFragment fragment) {
        // The fragment's context is read here, so the fragment must already be attached when the
        // adapter is built.
        super(fragment.getContext(), R.layout.jh_item_hot_discuss);
        this.mFragment = fragment;
    }


    /**
     * Called by the base adapter for each row. The follow button's visibility, the grid's
     * visibility and the content text are set on both branches, so a reused row keeps none of
     * another post's values.
     */
    @Override
    protected void onFillComponentData(JHAbsBaseAdapter.ViewHolder viewHolder, final JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean pageRecordsBean, int position) {
        JHCircleImageView imUser = (JHCircleImageView) viewHolder.getComponentById(R.id.im_user);
        TextView userName = (TextView) viewHolder.getComponentById(R.id.user_name);
        TextView tvTime = (TextView) viewHolder.getComponentById(R.id.tv_time);
        TextView wherePhone = (TextView) viewHolder.getComponentById(R.id.where_phone);
        TextView tvAdd = (TextView) viewHolder.getComponentById(R.id.tv_add);
        TextView content = (TextView) viewHolder.getComponentById(R.id.content);
        JHNotScrollGridFocusView gvPhoto = (JHNotScrollGridFocusView) viewHolder.getComponentById(R.id.gv_photo);
        CheckBox spotHelp = (CheckBox) viewHolder.getComponentById(R.id.spot_help);
        TextView tvRead = (TextView) viewHolder.getComponentById(R.id.tv_read);
        ImageView share = (ImageView) viewHolder.getComponentById(R.id.share);

        //头像
        JHGlideUtils.LoadHeadImage(imUser, pageRecordsBean.getCreateImg());
        //名字
        userName.setText(pageRecordsBean.getCreateName());
        //时间
        tvTime.setText(JHDateUtils.getDateToString(pageRecordsBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        //联系电话与工作单位
        wherePhone.setText(pageRecordsBean.getFromPhone());
        //内容
        //如果是链接地址为下划线
        if (!TextUtils.isEmpty(pageRecordsBean.getUrl()) &&   pageRecordsBean.getUrl().contains("http")) {
            // Example: a 10-character content and an 18-character URL give a 28-character string.
            // The three spans below cover indexes 10 to 28, so only the appended URL is
            // underlined, coloured and clickable.
            String contentText = pageRecordsBean.getContent() == null ? "" : pageRecordsBean.getContent();
            String str = contentText + pageRecordsBean.getUrl();
            SpannableString spannableString = new SpannableString(str);
            // A null content is treated as empty text, so the link span starts at 0.
            spannableString.setSpan(new UnderlineSpan(), contentText.length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ClickableSpan opens this record's URL through JHJumpUtils with the adapter's
            // context.
            spannableString .setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JHJumpUtils.jumpToUrl(getContext(), pageRecordsBean.getUrl());
                }
            }, contentText.length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan( new ForegroundColorSpan(getContext().getResources().getColor(R.color.jh_blue)), contentText.length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the URL
            // would only be styled.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A URL that is empty or lacks "http" is not shown at all; only the content appears.
            content.setText(pageRecordsBean.getContent());
        }
        //赞
        spotHelp.setText(pageRecordsBean.getLikeCount()+"");
        //评论
        tvRead.setText(pageRecordsBean.getCommentCount()+"");

        //判断是不是自己本人   是否关注

        if  ( JHUserInfoManger.getUserInfo(getContext()).getUserid().equals(pageRecordsBean.getCreateId())) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
            if (pageRecordsBean.isIsFocus()) {
                tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                tvAdd.setText("已关注");
            } else {
                tvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                tvAdd.setText("+关注");

            }
        }

        //点赞
        spotHelp.setChecked(pageRecordsBean.isIsLike());
        //图片展示
        if (pageRecordsBean.getImgList() != null && pageRecordsBean.getImgList().size() > 0) {
            gvPhoto.setVisibility(View.VISIBLE);
            mChildAdapter = new JHShowImgAdapter(mFragment.getContext());
            mChildAdapter. setListData(pageRecordsBean.getImgList());
            gvPhoto.setAdapter(mChildAdapter);
        } else {
            gvPhoto.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so it captures this row's record, not the one the
        // reused view showed before.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                mFragment.onClickShare(pageRecordsBean);
            }
        });
        imUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // Returns before building the intent when the fragment currently has no context,
                // for example after it is detached.
                if (mFragment.getContext() == null) {
                    return ;
                }
                Intent intent = new Intent(getContext(), JHPersonalPageActivity.class);
                Bundle bundle = new Bundle();
                // The creator id, avatar and name go to the personal page under these three keys.
                bundle.putString("personal_page_id", pageRecordsBean.getCreateId());
                bundle.putString("user_head_img", pageRecordsBean.getCreateImg());
                bundle.putString("user_create_name", pageRecordsBean.getCreateName());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // The action code comes from the follow state read at click time: "2" when already
                // followed, "0" when not. Any change the fragment makes to this bean's flag
                // therefore decides the next tap.
                if (pageRecordsBean.isIsFocus()) {
                    mFragment.onClickFollow(pageRecordsBean, "2");

                } else {
                    mFragment.onClickFollow(pageRecordsBean, "0"); //关注
                }
            }
        });
    }



}
