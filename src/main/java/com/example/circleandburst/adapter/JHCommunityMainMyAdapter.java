/*
 * Binds community post records into a BaseQuickAdapter list. Each row shows the author avatar and
 * name, formatted time, phone and content, a three-column photo grid, and the like and comment
 * counts. When the record has a URL, it is appended to the content as a clickable link. The share
 * view is registered through addOnClickListener, so its taps reach the item child click listener
 * the host sets on the adapter, not code in this class.
 */
package com.example.circleandburst.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.circleandburst.BaseApp;
import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCommunityMainMyBean;
import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.example.circleandburst.recycler.BaseDecoration;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.utils.JHJumpUtils;
import com.example.circleandburst.view.JHCircleImageView;
import com.example.circleandburst.view.JHRecyclerView;

import java.util.List;

public class JHCommunityMainMyAdapter extends BaseQuickAdapter<JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean, BaseViewHolder> {
    private JHCommunityMainFragment fragment = new JHCommunityMainFragment();
    public JHCommunityMainMyAdapter(int layoutResId, @Nullable List<JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean item) {
        JHCircleImageView view = helper.itemView.findViewById(R.id.im_user);
        JHGlideUtils.LoadHeadImage(view, item.getCreateImg());
        helper.setText(R.id.user_name, item.getCreateName());
        helper.setText(R.id.tv_time, JHDateUtils.getDateToString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.where_phone, item.getFromPhone());
        TextView  content = helper.itemView.findViewById(R.id.content);
        //如果是链接地址为下划线
        if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains("http") ) {
            String str = item.getContent() + item.getUrl();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new UnderlineSpan(), item.getContent().length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString .setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The application instance from BaseApp is the context passed to JHJumpUtils.
                    JHJumpUtils.jumpToUrl(BaseApp.getInstance(), item.getUrl());
                }
            }, item.getContent().length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.jh_blue)), item.getContent().length() , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would not react to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Otherwise any URL is dropped and only the content shows.
            content.setText(item.getContent());
        }
        JHRecyclerView rvPhoto = helper.itemView.findViewById(R.id.rv_photo);
        // A new three-column GridLayoutManager is created and set on every bind, replacing the one
        // from the row's previous data.
        GridLayoutManager manager = new GridLayoutManager(BaseApp.getInstance(), 3);
        // The decoration is added only once per row view, so a recycled row keeps a single
        // 10-unit spacing across rebinds.
        if (rvPhoto.getItemDecorationCount() == 0) {
            rvPhoto.addItemDecoration(BaseDecoration.create(mContext.getResources().getColor(R.color.jh_white), 10));
        }
        rvPhoto.setLayoutManager(manager);
        // A new ImageAdapter is created on every bind with this record's image list, so rows never
        // share one image adapter.
        rvPhoto.setAdapter(new ImageAdapter(R.layout.jh_item_show_img_normal, item.getImgList()));

        helper.setText(R.id.spot_help, item.getLikeCount() + "");
        // Both counts are turned into strings so setText does not take them as resource ids.
        helper.setText(R.id.tv_read, item.getCommentCount() + "");
        //分享
        helper.addOnClickListener(R.id.share);

    }
}
