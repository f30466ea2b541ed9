/*
 * Nine-grid home screen whose default style only hides homeTableGuideGroup.
 */
package com.ixnevex.appfactory.activity.home;

import android.view.View;

/**
 * 九宫格布局
 *
 */
public class HomeNineGridActivity extends HomeActivityBase {
    @Override
    protected void initDefaultStyle() {
        this.homeTableGuideGroup.setVisibility(View.GONE);
    }

}
