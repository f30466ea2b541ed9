/*
 * Shows a page of matrix entries alongside the signed-in user's followed entries, switching
 * between an empty-state panel and a followed-list panel. getData sends up to two requests through
 * httpCent, and each response returns to dataBack tagged by flag. Flag 1 fills list, which
 * noMatrixAdapter shows in both the grid and the horizontal list. Flag 2 fills myAttentionList,
 * which haveMatrixAdapter shows in the pull-to-refresh list. The page field is shared by the pull
 * gestures and the event handlers: it is reset to 1 before a full reload and incremented for the
 * next followed page.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixBean;
import com.veldetro.project.gxapp.model.event.ClearEventBus;
import com.veldetro.project.gxapp.model.event.MatrixEventBus;
import com.veldetro.project.gxapp.model.utils.EventBusUtils;
import com.veldetro.project.gxapp.model.utils.FAST;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.activity.SearchMatrixActivity;
import com.veldetro.project.gxapp.view.adapter.HaveMatrixAdapter;
import com.veldetro.project.gxapp.view.adapter.NoMatrixAdapter;
import com.veldetro.project.gxapp.view.base.BaseFragment;
import com.veldetro.project.gxapp.view.defindview.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatrixFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    /**
     * Backs noMatrixAdapter; the whole list is replaced by each flag-1 response.
     */
    private List<MatrixBean> list = new ArrayList<>();
    /**
     * Backs haveMatrixAdapter; replaced on page 1 and appended to on later pages of flag-2
     * responses.
     */
    private List<MatrixBean> myAttentionList = new ArrayList<>();
    private NoMatrixAdapter noMatrixAdapter;
    LinearLayout linFind;
    private HaveMatrixAdapter haveMatrixAdapter;
    PullToRefreshListView listView1;
    HorizontalListView listView;
    TextView addOrder;
    TextView tvMore;
    ImageView ivAdd;
    GridView gridView;
    /**
     * Page of the followed list sent with the next myAttention request, starting at 1.
     */
    private int page = 1;
    /**
     * User ids of followed entries, handed to SearchMatrixActivity as the "list" extra.
     */
    private List<String> idList = new ArrayList<>();
    LinearLayout linNo;
    LinearLayout linHave;

    @Override
    public void onClick(View view) {
        // Both the add icon and the find row open the search screen, passing the ids of the
        // followed entries loaded so far; the Serializable cast holds because the field is an
        // ArrayList.
        if (view.getId() == R.id.iv_add || view.getId() == R.id.lin_find) {
            for (int i = 0; i < myAttentionList.size(); i++) {
                idList.add(myAttentionList.get(i).getUserId());
            }
            startActivity(new Intent(getActivity(), SearchMatrixActivity.class).putExtra("list", (Serializable) idList));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_matrix;
    }

    @Override
    protected void initView(View view) {
        // Pairs with the unregister in onDestroy; between the two calls the Subscribe methods
        // below receive posted events.
        EventBus.getDefault().register(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        linNo = (LinearLayout) view.findViewById(R.id.lin_no);
        linHave = (LinearLayout) view.findViewById(R.id.lin_have);
        listView = (HorizontalListView) view.findViewById(R.id.listView);
        linFind = (LinearLayout) view.findViewById(R.id.lin_find);
        listView1 = (PullToRefreshListView) view.findViewById(R.id.listView1);
        addOrder = (TextView) view.findViewById(R.id.add_order);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        linFind = (LinearLayout) view.findViewById(R.id.lin_find);
        ivAdd.setOnClickListener(this);
        linFind.setOnClickListener(this);
        // The adapters wrap the same list objects the fields hold, so dataBack edits those lists
        // in place and only needs notifyDataSetChanged; assigning a new list to a field would
        // leave the adapter showing the old one.
        noMatrixAdapter = new NoMatrixAdapter(getActivity(), list);
        haveMatrixAdapter = new HaveMatrixAdapter(getActivity(), myAttentionList);
        // One adapter feeds two views, so a single notify refreshes both the grid and the
        // horizontal list.
        gridView.setAdapter(noMatrixAdapter);
        listView.setAdapter(noMatrixAdapter);
        listView1.setAdapter(haveMatrixAdapter);
        listView1.setOnRefreshListener(this);
        SizeUtils.setTextSize(tvMore, 22);
        SizeUtils.setTextSize(addOrder, 22);
        SizeUtils.setLayoutSizeHeight(listView, 240.0);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The followed list needs a logged-in user with a token, while the general page is
        // requested in every case.
        if (MyUtils.getUserInfo(getActivity()).isLogin() && MyUtils.getToken(getActivity()) != null) {
            getMyAttention();
        }
        httpCent.findPage(this, 1);
    }


    private void getMyAttention() {
        httpCent.myAttention(page, this, 2);
    }

    @Override
    public void dataBack(Object o, int flag) {
        try {
            switch (flag) {
                case 1:
                    // Flag 1 always replaces the whole list with the response's pageRecords array.
                    list.clear();
                    JSONObject object = new JSONObject((String) o);
                    List<MatrixBean> matrixBeanList = FAST.parseArray(object.getJSONArray("pageRecords").toString(), MatrixBean.class);
                    list.addAll(matrixBeanList);
                    noMatrixAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Page 1 starts a fresh followed list and later pages append; after a
                    // pull-down page is 1 and the list is rebuilt, and after two pull-ups page is
                    // 3, so that page's records follow the first two pages'.
                    if (page == 1) {
                        myAttentionList.clear();
                    }
                    object = new JSONObject((String) o);
                    matrixBeanList = FAST.parseArray(object.getJSONArray("pageRecords").toString(), MatrixBean.class);
                    myAttentionList.addAll(matrixBeanList);
                    Log.e("x_log", "myAttentionList:" + myAttentionList.size());
                    // Panels switch only on the first page, so an empty later page leaves the
                    // followed list visible.
                    if (page == 1) {
                        if (myAttentionList.size() > 0) {
                            linNo.setVisibility(View.GONE);
                            linHave.setVisibility(View.VISIBLE);
                        } else {
                            linNo.setVisibility(View.VISIBLE);
                            linHave.setVisibility(View.GONE);
                        }
                    }
                    noMatrixAdapter.notifyDataSetChanged();
                    haveMatrixAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing pageRecords array ends up here, and super.dataBack below
            // still runs.
            e.printStackTrace();
        }
        super.dataBack(o, flag);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Asks for the next followed page, which dataBack appends.
        page++;
        getMyAttention();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Returning to page 1 makes dataBack clear and rebuild the followed list.
        page = 1;
        getMyAttention();
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Ends the pull-to-refresh spinner once a request finishes; the null check covers a call
        // before initView has bound the view.
        if (listView1 != null) {
            listView1.onRefreshComplete();
        }
    }

    @Subscribe
    public void Event(EventBusUtils<String> event) {
        // Codes 10002, 10003 and 10004 each reset to page 1 and run a full reload after a 200 ms
        // delay, and any other code is ignored.
        switch (event.getWhat()) {
            case 10002:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 200);
                break;
            case 10003:
            case 10004:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatrixEventBus event) {
        // Reloads from page 1, so the followed-list response replaces the list.
        page = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearEventBus event) {
        // Shows the empty-state panel without clearing the lists or reloading.
        linNo.setVisibility(View.VISIBLE);
        linHave.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
