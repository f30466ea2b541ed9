/*
 * Shows one subscribed account (a PublicNumber) as a content row with icon, name, latest update
 * time and text, plus a red dot for unseen updates. The dot compares the account's newest update
 * time with the last-visit time stored through PublicNumberDao. A tap stores the current time as
 * the new last visit and opens MediaAuthorDetailActivity with the author id.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.interfaces.ISubscribeData;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberDao;

public class MySubscribeContentViewHolder extends BaseSubscribeViewHolder {
    private final String TAG = MySubscribeContentViewHolder.class.getSimpleName();

    private ImageView imageIcon;
    private View viewHasNotice;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvDesc;
    private PublicNumber publicNumber;

    PublicNumberDao publicNumberDao = PublicNumberDao.getInstance();


    public MySubscribeContentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(ISubscribeData data) {
        // Views are looked up again on every bind.
        imageIcon = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        viewHasNotice = itemView.findViewById(R.id.view_my_subscribe_content_notice);
        tvTitle = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        tvTime = itemView.findViewById(R.id.tv_my_subscribe_content_time);
        tvDesc = itemView.findViewById(R.id.view_my_subscribe_content_desc);

        // The item must be a PublicNumber; the adapters create this holder for type 1.
        publicNumber = (PublicNumber) data;
        //data填充ViewHolder，加载图标，判断红点
        GlideUtils.loadUrl(publicNumber.getUserImage(),imageIcon);

        //判断红点,小于查数据库记录的时间就隐藏红点
        PublicNumber publicNumberDatabase = publicNumberDao.queryAll().get(publicNumber.getUserId());
        // Hidden when the account has no update time (0) or when the stored visit is later than
        // the update. A visit at 1000 hides an update at 900 but shows one at 1200; equal times
        // show the dot, and so does a missing stored record.
        if (0 == publicNumber.getNewDynamicTime() || (null != publicNumberDatabase && publicNumberDatabase.getLastTime() > publicNumber.getNewDynamicTime())) {
            viewHasNotice.setVisibility(View.GONE);
        } else {
            viewHasNotice.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(publicNumber.getUserName());
        tvTime.setText(publicNumber.getNewDynamicTime_format());
        tvDesc.setText(publicNumber.getNewDynamicContent());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot already on screen stays until the row is bound again.
                publicNumber.setLastTime(System.currentTimeMillis());
                publicNumberDao.save(publicNumber);
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", publicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
