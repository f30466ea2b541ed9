/*
 * A header for a pull-down list whose content view starts collapsed at height 0 and is resized by
 * the list through setVisiableHeight. Tapping the choose area opens the city list screen for a
 * result, passing catalogItem and tag. The caller must set catalogItem first, and the context must
 * be an Activity.
 */
package com.ixnevex.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevex.assembly.pbl.view.AbsXListSeondHeader;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.LBSCityListChooseActivity;

public class LocationChooseHeader extends AbsXListSeondHeader implements View.OnClickListener {

    Context mContext;

    View mContentView;

    /**
     * Must be set before a tap has any effect; onClick ignores taps while it is null.
     */
    public CatalogItem catalogItem;

    /**
     * Passed through unchanged to the city list screen under the "tag" extra.
     */
    public String tag;

    public LocationChooseHeader(Context context) {
        super(context);
        init(context);
    }

    public LocationChooseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationChooseHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setVisiableHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        // Params are missing until the content view has been attached with some, so they are
        // created here with the requested height.
        if (lp == null)
            lp = new RelativeLayout.LayoutParams(-1, height);
        lp.height = height;
        mContentView.setLayoutParams(lp);
    }

    @Override
    public int getVisibleHeight() {
        return mContentView.getHeight();
    }

    protected void init(Context context) {
        mContext = context;
        LayoutInflater mInflate = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly to the header.
        View mTotal = mInflate.inflate(R.layout.aappfactory_lbslist_switchheader, this);
        mContentView = mTotal.findViewById(R.id.contentView);

        View mChooseHeader = mTotal.findViewById(R.id.chooseHeader);

        // Bottom gravity keeps the content pinned to the bottom edge as its height grows.
        setGravity(Gravity.BOTTOM);

        mChooseHeader.setOnClickListener(this);

        // The header starts hidden.
        setVisiableHeight(0);
    }

    @Override
    public void onClick(View v) {
        if (catalogItem == null)
            return;
        // The result comes back to the host Activity's onActivityResult with request code 10086.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, LBSCityListChooseActivity.class);
        mIntent.putExtra("data", catalogItem);
        mIntent.putExtra("tag", tag);

        ((Activity) mContext).startActivityForResult(mIntent, 10086);
    }

}
