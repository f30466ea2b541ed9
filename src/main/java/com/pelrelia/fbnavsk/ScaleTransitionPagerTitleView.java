/*
 * Pager tab title that keeps the superclass's color fade and also interpolates its pixel text size
 * between the two values given to setOriginTextSize, following the scroll fraction reported by the
 * indicator.
 */
package com.pelrelia.fbnavsk;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带颜色渐变和缩放功能的指示器标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;
    private float mScale = 1.2f;


    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The size change runs 15 ms later using the enterPercent captured now. For example,
        // origin 30 px, target 36 px and enterPercent 0.5 give 30 + 6 × 0.5 = 33 px.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,originTextSize +(targetScaleTextSize-originTextSize)*enterPercent);
            }
        },15);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {    // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // This mirrors onEnter in reverse. With origin 30 and target 36, a leavePercent of
                // 0.5 gives 33 px and a leavePercent of 1 returns to 30 px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX,targetScaleTextSize- (targetScaleTextSize-originTextSize)*leavePercent);
            }
        },15);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    private float originTextSize;
    private float targetScaleTextSize;

    /**
     * Until this is called, both sizes are 0, so any onEnter or onLeave would set the text size to
     * 0. Call it before the pager starts scrolling.
     */
    public void setOriginTextSize(float originTextSize,float targetScaleTextSize){
        setTextSize(TypedValue.COMPLEX_UNIT_PX,originTextSize);
        this.originTextSize=originTextSize;
        this.targetScaleTextSize=targetScaleTextSize;
    }



}
