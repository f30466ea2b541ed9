/*
 * Base for user-info editing screens that hides the shared title bar and uses its own back and
 * share images instead. onCreate calls super first so that the layout and mTitileBar exist, then
 * wires the back image to finish and sets the share image's visibility from shareViewShow.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

public abstract class BaseEditUserInfoActivity extends BaseBackActivity4NoDetail {


    protected ImageView imageShare;
    protected ImageView imageBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageShare = findViewById(R.id.image_share);
        imageShare.setVisibility(shareViewShow());
        mTitileBar.setVisibility(View.GONE);

    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }


    /**
     * Hook that hides the share image by default; a subclass returns View.VISIBLE here to show it.
     */
    protected int shareViewShow() {
        return View.GONE;
    }
}
