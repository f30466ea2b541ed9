/*
 * Shows a paged list of live items for the navigation entry passed in the arguments, 10 items per
 * page, with pull-down to reload and pull-up to load more. Each request uses code 1. dataBack
 * parses the response and hands it with pageNo to MyUtils.findPage, whose result is kept in
 * pageData for the next pull-up. finishBack closes the refresh indicator.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.DataList;
import com.veldetro.project.gxapp.model.beans.HomeListResponse;
import com.veldetro.project.gxapp.model.beans.NavigateBean;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.adapter.LiveAdapter;
import com.veldetro.project.gxapp.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 直播
 */
public class LiveFragment extends BaseFragment {

    PullToRefreshListView lvLive;
    private LiveAdapter liveAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Page being requested; it must be set before each request because dataBack passes it to
     * MyUtils.findPage.
     */
    private int pageNo = 1;
    NavigateBean navigateBean;
    @Override
    protected int getLayout() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(View view) {
        navigateBean= getArguments().getParcelable("");
        lvLive = (PullToRefreshListView) view.findViewById(R.id.lv_live);
        liveAdapter = new LiveAdapter(getActivity());
        MyUtils.initListViewFragment(lvLive, liveAdapter, this);
        lvLive.setFocusable(false);
        findPage(1);
        httpCent.getLiveList(navigateBean.getId(),1,10,this,1);
    }

    DataList pageData;

    private void findPage(int i) {
        httpCent.getLiveList(navigateBean.getId(),i,10,this,1);
    }

    @Override
    public void dataBack(Object data, int requestCode) {
        super.dataBack(data, requestCode);
        if(requestCode==1){
            HomeListResponse homeListResponse = JSONObject.parseObject((String) data, HomeListResponse.class);
            pageData = MyUtils.findPage(pageData, pageNo, 10, lvLive, liveAdapter, homeListResponse);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // No response has arrived yet, so there is nothing to page from; only the indicator is
        // stopped.
        if (pageData == null) {
            MyUtils.closeRefresh(lvLive);
            return;
        }
        // The next page comes from the last response: after page 2, pageNo becomes 3. pageHasNext
        // decides whether to fetch it, and is given the message to show when there are no more
        // items.
        pageNo = pageData.getPaging().getCurrentPage() + 1;
        if (MyUtils.pageHasNext("暂无更多直播", pageData, 10, lvLive)) {
            findPage(pageNo);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Reloads the list from page 1.
        pageNo = 1;
        findPage(pageNo);
    }

    @Override
    public void finishBack() {
        super.finishBack();
        MyUtils.closeRefresh(lvLive);
    }

    @Override
    protected void initData() {

    }
}
