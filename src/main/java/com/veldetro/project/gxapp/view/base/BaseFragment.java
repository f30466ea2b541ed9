/*
 * Provides a common base fragment whose root view is inflated once from getLayout and cached, with
 * initView and initData run only on that first creation. It tints the system bars through
 * ImmersionBar unless a subclass opts out, re-applies them when the fragment is shown again and
 * releases them on destroy. Network and refresh callbacks are empty defaults, resume and pause
 * report the page to Umeng analytics under the subclass's name, and helpers start activities with
 * string extras.
 */
package com.veldetro.project.gxapp.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements DataCallBack, PullToRefreshBase.OnRefreshListener2 {

    protected ImmersionBar mImmersionBar;

    private Context context; //上下文

    private View view; // 根视图

    private LayoutInflater mInflater;

    public HttpCent httpCent; //网络数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so when the fragment's view is recreated the same inflated layout is
        // returned and initView and initData are not repeated.
        if (null == view) {
            context = getActivity();
            mInflater = LayoutInflater.from(context);
            view = inflater.inflate(getLayout(), null);
            httpCent = HttpCent.getInstance(getActivity());
            // The bar setup runs before initView, so views are built with the bar already applied.
            if (isImmersionBarEnabled())
                initImmersionBar();
            initView(view);
            initData();
        }
        return view;
    }

    /**
     * 获取主视图
     *
     * @return
     */

    protected abstract int getLayout();

    /**
     * 初始化的方法
     */

    protected abstract void initView(View view);

    /**
     * 初始化数据
     */

    protected abstract void initData();

    /**
     * Empty DataCallBack defaults; subclasses override the ones they need.
     */
    @Override
    public void solve(String answer) {

    }

    @Override
    public void dataBack(Object data, int type) {

    }

    @Override
    public void errorBack(String error, int type) {

    }

    @Override
    public void finishBack() {

    }

    /**
     * 简单的页面跳转
     */

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void openActivity(Class<?> cls, String data) {
        Intent i = new Intent(getContext(), cls);
        // The string extra goes under "data", and under "type" too for the three-argument
        // overload, matching the keys BaseActivity uses.
        i.putExtra("data", data);
        startActivity(i);
    }

    public void openActivity(Class<?> cls, int data) {
        Intent i = new Intent(getContext(), cls);
        i.putExtra("", data);
        startActivity(i);
    }

    public void openActivity(Class<?> cls, String val, String type) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("data", val);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Toast风格
     */

    public void mToast(String message) {
        // No empty check here, unlike BaseActivity.mToast, so the message reaches MyUtils.mToast
        // as given.
        MyUtils.mToast(getActivity(), message);
    }

    /**
     * 子类设置沉浸式
     *
     * @return
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hidden fragment is shown again, its bar settings are re-applied, since another
        // fragment may have changed them meanwhile.
        if (!hidden && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    protected void initImmersionBar() {
        // The bar is built on the hosting activity, so it acts on that activity's window.
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The class's simple name is used, so each subclass is counted as its own page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()); // 统计页面
    }

    /**
     * 设置刷新控件的几个方法
     * @param pullToRefreshBase
     */

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }
}
