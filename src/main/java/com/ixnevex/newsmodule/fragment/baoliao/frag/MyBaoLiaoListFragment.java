/*
 * Lists the signed-in user's own tip-offs for the `status` given at creation, paging through
 * `getMyTipOff`. Refresh, load-more, retry and the first `initOther` call all go through
 * `getListData`, which uses the shared `page` field. The observer fills the adapter, picks the
 * state view and sets up the bottom jump text. It also rebuilds `componentItem` from the
 * response's `more_tipoff` block. That item is opened either by tapping the jump text or by
 * tapping a footer row of type 1 appended on the last page.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.MyBaoLiaoListAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoListModel;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 爆料
 *
 */

public class MyBaoLiaoListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private MyBaoLiaoListAdapter adapter;
    private XSmartRefreshLayout ptrLayout;
    /**
     * 1-based page requested next. `onRefresh` and retry reset it to 1, `onLoadMore` advances it,
     * and a failed later page steps it back.
     */
    private int page = 1;
    private int perPage = 20;

    /**
     * Sent to the API as the list filter; it stays null when the fragment has no arguments, and
     * `newInstance` is the way to set it.
     */
    private String status;
    private TextView tvBaoLiaoJump;

    /**
     * Starts empty, so a tap on the jump text before any successful response opens an item with no
     * navigation data.
     */
    private ComponentItem componentItem = new ComponentItem();

    public int getLayoutResID() {
        return R.layout.my_baoliao_list_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        // Delegates to the private overload with the root view inflated by the base class.
        initView(mRootView);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // First fetch, using page 1 and the `status` read from the arguments.
        getListData();
    }

    public static MyBaoLiaoListFragment newInstance(String status) {

        Bundle args = new Bundle();
        args.putString("status", status);
        MyBaoLiaoListFragment fragment = new MyBaoLiaoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        // Item animations are turned off for this list.
        recyclerView.setItemAnimator(null);
        ptrLayout = view.findViewById(R.id.ptrLayout);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyBaoLiaoListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        tvBaoLiaoJump = view.findViewById(R.id.tv_bao_liao_jump);
        tvBaoLiaoJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentClickUtils.OpenItemComponent(MyBaoLiaoListFragment.this.getContext(), componentItem, null);
            }
        });
        // Each distinct match of the phrase is collected into the map so a repeated match is
        // replaced only once. Each match is then wrapped in a font tag with the server colour by
        // `replaceString`, and the result is rendered as HTML. With the one match in this text,
        // exactly that phrase is coloured.
        Pattern p = Pattern.compile("(?i)点击查看更多");
        String sss = "已无更多我的爆料，点击查看更多其他爆料";
        Matcher m = p.matcher(sss);
        Map map = new HashMap();
        while (m.find()) {
            map.put(m.group(), m.group());
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String rgb = replaceString(key);
            sss = sss.replaceAll(key, rgb);
        }
        tvBaoLiaoJump.setText(Html.fromHtml(sss));

        // The loading view is constrained above the jump text so the bottom link stays visible
        // under any state view.
        this.showStateView("loading", false);
        loadingView = mRootView.findViewById(R.id.loadingLayout);
        ((RelativeLayout.LayoutParams) loadingView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.tv_bao_liao_jump);

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is ignored while a request is in flight; otherwise it reloads from page 1.
                if (!MyBaoLiaoListFragment.this.currentState.equals("loading")) {
                    page = 1;
                    MyBaoLiaoListFragment.this.showStateView("loading", false);
                    MyBaoLiaoListFragment.this.getListData();


                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures are disabled until the response arrives. `onNext` re-enables refresh and
        // sets load-more from the paging, and `onError` re-enables both.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        getListData();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Resets to page 1 so the response replaces the list instead of appending to it.
        page = 1;
        getListData();

    }

    private void getListData() {
        DataInvokeUtil.getLanmeLorApi().getMyTipOff(UserInfo.getUserInfo(getActivity()).getUserid(), status, this.page, this.perPage)
                .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaoLiaoListModel>() {
                    @Override
                    public void onNext(BaoLiaoListModel baoLiaoListModel) {
                        // Both spinners are stopped first, so they end even if parsing below
                        // throws.
                        MyBaoLiaoListFragment.this.ptrLayout.finishRefresh();
                        MyBaoLiaoListFragment.this.ptrLayout.finishLoadMore();
                        MyBaoLiaoListFragment.this.ptrLayout.setEnableRefresh(true);
                        try {
                            if (baoLiaoListModel.isState()) {
                                // Load-more stays on only while `lastPage` > `currentPage`; for
                                // example, current 2 of 3 gives true, and current 3 of 3 gives
                                // false.
                                boolean enableLoadMore = baoLiaoListModel.getData() != null && baoLiaoListModel.getData().getPaging() != null
                                        && baoLiaoListModel.getData().getPaging().getLastPage() > baoLiaoListModel.getData().getPaging().getCurrentPage();
                                MyBaoLiaoListFragment.this.ptrLayout.setEnableLoadMore(enableLoadMore);
                                if (MyBaoLiaoListFragment.this.page == 1) {
                                    // Page 1 replaces the whole list, passing null when the
                                    // response has no `data`.
                                    MyBaoLiaoListFragment.this.adapter.setList(baoLiaoListModel.getData() == null ? null : baoLiaoListModel.getData().getMeta());

                                    // On an empty first page, the jump text is shown only when the
                                    // last page is reached and `is_turn_more_tipoff` equals "1";
                                    // otherwise it is hidden.
                                    if (baoLiaoListModel.getData() == null || baoLiaoListModel.getData().getMeta() == null || baoLiaoListModel.getData().getMeta().size() == 0) {
                                        MyBaoLiaoListFragment.this.showStateView("noContent", false);
                                        if (baoLiaoListModel.getData().getPaging().getCurrentPage() >= baoLiaoListModel.getData().getPaging().getLastPage() && "1".equals(baoLiaoListModel.getData().getMore_tipoff().getIs_turn_more_tipoff())) {
                                            tvBaoLiaoJump.setVisibility(View.VISIBLE);
                                        } else {
                                            tvBaoLiaoJump.setVisibility(View.GONE);
                                        }
                                    } else {
                                        MyBaoLiaoListFragment.this.closeStateView();
                                        howShowJump(baoLiaoListModel);
                                    }
                                } else {
                                    // Later pages append their rows, and the last one may also get
                                    // the footer row.
                                    MyBaoLiaoListFragment.this.adapter.addList(baoLiaoListModel.getData().getMeta());
                                    howShowJump(baoLiaoListModel);
                                }
                                Log.d(TAG, "status " + baoLiaoListModel.getData().getPaging().getCurrentPage() + "    " + baoLiaoListModel.getData().getPaging().getLastPage());

                                // `componentItem` is rebuilt from `more_tipoff`: the navigate id
                                // is parsed as an int, the navigate value is wrapped under the key
                                // "navigate", and the title is taken from its `name`. A parse
                                // failure here is caught below after the list has already been
                                // updated.
                                componentItem.setNavigate_id(Integer.parseInt(baoLiaoListModel.getData().getMore_tipoff().getTurn_more_tipoff_navigateid()));
                                String json = "{navigate:" + baoLiaoListModel.getData().getMore_tipoff().getNavigate() + "}";
                                componentItem.orginDataObject = new JSONObject(json);
                                componentItem.title = componentItem.orginDataObject.optJSONObject("navigate").getString("name");

                            } else {
                                // A response with a false `state` shows the empty view and leaves
                                // the list unchanged.
                                MyBaoLiaoListFragment.this.showStateView("noContent", false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        MyBaoLiaoListFragment.this.ptrLayout.setEnableLoadMore(true);
                        MyBaoLiaoListFragment.this.ptrLayout.setEnableRefresh(true);
                        MyBaoLiaoListFragment.this.ptrLayout.finishRefresh();
                        MyBaoLiaoListFragment.this.ptrLayout.finishLoadMore();
                        // Only a first-page failure shows the error view. A failed later page
                        // keeps the rows already loaded, and page is stepped back so the next load
                        // more asks for the same page again.
                        if (MyBaoLiaoListFragment.this.page == 1) {
                            MyBaoLiaoListFragment.this.showStateView("network", false);
                            // The jump text stays reachable below the network error view.
                            tvBaoLiaoJump.setVisibility(View.VISIBLE);
                        } else {
                            MyBaoLiaoListFragment.this.page--;
                            MyBaoLiaoListFragment.this.closeStateView();
                        }
                    }
                });
    }

    /**
     * 是否展示布局底部引导进入新版数据
     *
     * @param baoLiaoListModel
     */
    private void howShowJump(BaoLiaoListModel baoLiaoListModel) {
        // On the last page with `is_turn_more_tipoff` equal to "1", one row of type 1 is appended
        // as a footer. For example, current 4 of 4 adds it, and current 3 of 4 does not. The jump
        // text is hidden in every case.
        if (baoLiaoListModel.getData().getPaging().getCurrentPage() >= baoLiaoListModel.getData().getPaging().getLastPage()
                && "1".equals(baoLiaoListModel.getData().getMore_tipoff().getIs_turn_more_tipoff())) {
            BaoLiaoMeta baoLiaoMeta = new BaoLiaoMeta();
            baoLiaoMeta.setBaoLiaoMetaType(1);
            ArrayList<BaoLiaoMeta> baoLiaoMetas = new ArrayList<>();
            baoLiaoMetas.add(baoLiaoMeta);
            adapter.addList(baoLiaoMetas);
        }
        tvBaoLiaoJump.setVisibility(View.GONE);
    }

    private String replaceString(String str) {
        // The server-configured colour goes into the font tag unchanged, together with a fixed
        // 16px size.
        String rgb = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getColor();
        String newStr = "<font color=\"" + rgb + "\" font-size=\"16px\">" + str + "</font>";
        return newStr;
    }

    @Override
    public void onClick(int position) {
        BaoLiaoMeta metaBean = adapter.getData(position);
        // The footer row of type 1 opens the same navigation as the jump text; any other row opens
        // its detail screen with its `id` and `status`.
        if (metaBean.getBaoLiaoMetaType() == 1) {
            ComponentClickUtils.OpenItemComponent(MyBaoLiaoListFragment.this.getContext(), componentItem, null);
        } else {
            Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
            intent.putExtra("id", metaBean.getId());
            intent.putExtra("status", metaBean.getStatus());
            // Inside `MyBaoLiaoListActivity` the activity's own two-argument `startActivity` is
            // used; elsewhere the fragment's standard `startActivity` is used.
            if (getActivity() instanceof MyBaoLiaoListActivity) {
                ((MyBaoLiaoListActivity) getActivity()).startActivity(intent, false);
            } else {
                startActivity(intent);
            }
        }
    }

    private void buildComponentItem() {

    }
}
