/*
 * Binds a section title row: the text is data.getDate() in the app's main color, the row image is
 * tinted with that color, and a tap opens SubscribeMoreActivity.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.interfaces.ISubscribeData;

public class MySubscribeTitleViewHolder extends BaseSubscribeViewHolder<ISubscribeData> {
    private TextView tvTitle;
    private ImageView image;

    public MySubscribeTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(ISubscribeData data) {
        tvTitle = itemView.findViewById(R.id.tv_my_subscribe_title);
        // getDate() must not be null, since its toString is shown.
        tvTitle.setText(data.getDate().toString());
        tvTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor());
        image = itemView.findViewById(R.id.image);
        Drawable drawable = image.getDrawable();
        // The tint is applied to whatever drawable the image holds, on every bind.
        Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor(),drawable);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), SubscribeMoreActivity.class);
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
