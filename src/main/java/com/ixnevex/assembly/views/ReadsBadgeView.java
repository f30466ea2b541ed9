/*
 * Badge view that is a BadgeView with a fixed icon. After BadgeView's own initView runs, it sets
 * badgeImageView to the common_reads drawable from the news module's resources. Its three
 * constructors pass straight through to BadgeView.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.newsmodule.R;

public class ReadsBadgeView extends BadgeView{

    private int readsRes = R.drawable.common_reads;

    public ReadsBadgeView(@NonNull Context context) {
        super(context);
    }

    public ReadsBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadsBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        badgeImageView.setImageResource(readsRes);
    }

}
