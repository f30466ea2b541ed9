/*
 * Supplies a fragment that inflates R.layout.jh_fragment_test and hides the title bar on setup,
 * while its data, event and share hooks do nothing.
 */
package com.example.circleandburst.fragment;

import android.view.View;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHShareGridBean;

public class JHTestFragment extends JHABaseFragment{

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_test;
    }

    @Override
    protected void init() {
        // Setup runs in a fixed order: view first, then data, then events.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setTitleLayVisibile(View.GONE);//隐藏标题栏
    }

    private void initData() {
    }

    private void initEvent() {
    }

    /**
     * Share clicks passed up from the base fragment are ignored here.
     */
    @Override
    public void onClickShare(JHShareGridBean bean) {
    }
}
