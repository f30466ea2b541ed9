/*
 * Shows a fixed layout with the title bar hidden and loads no data.
 */
package com.veldetro.project.gxapp.view.activity.live;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.view.base.BaseActivity;

public class FullActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_full;
    }


    @Override
    public void initView() {
        hideTitleBar();
    }

    @Override
    public void initData() {

    }
}
