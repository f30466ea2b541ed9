/*
 * Banner variant that inflates lib_image_banner4component and binds the extra title views used by
 * title modes 1 and 6. It returns the same dot drawables NetImageBanner uses and keeps focus-dot
 * tinting on. Its constructors only pass through to NetImageBannerX.
 */
package com.ixnevex.assembly.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.assemblyl.R;

public class NetImageBanner4Component extends NetImageBannerX {
    public NetImageBanner4Component(Context context) {
        super(context);
    }
    public NetImageBanner4Component(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBannerDotFocusRes() {
        return R.drawable.lib_banner_dot_focus;
    }

    @Override
    protected int getBannerDotNormalRes() {
        return R.drawable.lib_banner_dot_normal;
    }

    @Override
    public int getResLayout() {
        return R.layout.lib_image_banner4component;
    }

    /**
     * Only the first call inflates, as guarded by initilized. Besides the usual views it binds
     * topLabelLayout, textDesc_top and jxTitle. Both label layouts are dereferenced, so the layout
     * must contain them, and unlike NetImageBanner.inflate the bottom label keeps the height the
     * layout gives it.
     */
    @Override
    public void inflate() {
        if (initilized)
            return;
        initilized = true;
        LayoutInflater mInflater = (LayoutInflater) (mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(getResLayout(), this);

        bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
        bottomLabelLayout.requestLayout();

        topLabelLayout = findViewById(R.id.topLabelLayout);
        topLabelLayout.requestLayout();

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setOffscreenPageLimit(5);

        textDesc = (TextView) findViewById(R.id.textDesc);
        textDesc_top = (TextView) findViewById(R.id.textDesc_top);
        dotContainer = (ViewGroup) findViewById(R.id.dotContainer);
        // The handler is built around this pager, so auto-switch ticks move it.
        mViewHandler = new NetImageBanner.MyHandler(mViewPager);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        currentImage = (TextView) findViewById(R.id.currentImage);

        mJxTitleText = (TextView) findViewById(R.id.jxTitle);


    }

    @Override
    public void updateLayoutParam() {
        super.updateLayoutParam();
    }


    @Override
    protected boolean needTintFocustDotColor() {
        return true;
    }
}
