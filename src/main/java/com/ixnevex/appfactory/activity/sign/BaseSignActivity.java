/*
 * Base for sign-in and sign-up screens that hides the shared title bar and uses its own header,
 * whose back image finishes the screen and whose right-hand text is left for subclasses to fill
 * in. onCreate calls super first so the views exist, then binds the header, then sets light
 * status-bar mode. The status-bar colour and fit-system-window settings are overridden with 0 and
 * false.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixnevex.appfactory.R;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

public abstract class BaseSignActivity extends BaseBackActivity4NoDetail {
    protected View empty_newtitlebarview;
    protected TextView new_detail_title;
    protected View commonSignTop;
    protected View topBackView;
    protected TextView topRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // 状态栏使用浅色模式
        StatusBarUtil.setLightMode(this);
    }

    private void initView() {
        mTitileBar.setVisibility(View.GONE);
        empty_newtitlebarview = findViewById(R.id.empty_newtitlebarview);

        new_detail_title = findViewById(R.id.new_detail_title);
        commonSignTop = findViewById(R.id.linear_common_sign_top);
        // Both the back image and the right-hand text are looked up inside the header view, so
        // matching ids elsewhere in the layout are not used.
        topBackView = commonSignTop.findViewById(R.id.image_back);
        topBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topRightText = commonSignTop.findViewById(R.id.common_sign_top_right_text);


    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

}
