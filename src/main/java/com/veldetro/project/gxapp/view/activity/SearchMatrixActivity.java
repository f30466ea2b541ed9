/*
 * Shows all accounts sorted by the pinyin initials of their nicknames, with a letter sidebar that
 * scrolls the list and a follow toggle on each row. Without a token the full list is requested at
 * once (what 1). With one, followed accounts are fetched first (what 5), their ids kept in idList,
 * and only then the full list, so matching rows get marked followed. Toggles use
 * unAttention/attention (what 2/3); EventBus keeps rows in step with the search screen (10003) and
 * reloads on MatrixEventBus.
 */
package com.veldetro.project.gxapp.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.AllMatrixBean;
import com.veldetro.project.gxapp.model.beans.MatrixBean;
import com.veldetro.project.gxapp.model.event.MatrixEventBus;
import com.veldetro.project.gxapp.model.utils.EventBusUtils;
import com.veldetro.project.gxapp.model.utils.FAST;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.activity.matrix.MatrixInfoActivity;
import com.veldetro.project.gxapp.view.adapter.CircleImageSectionAdapter;
import com.veldetro.project.gxapp.view.adapter.SectionAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.veldetro.project.gxapp.view.sidebar.EasyFloatingImageView;
import com.veldetro.project.gxapp.view.sidebar.EasyImageSection;
import com.veldetro.project.gxapp.view.sidebar.EasyRecyclerViewSidebar;
import com.veldetro.project.gxapp.view.sidebar.EasySection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMatrixActivity extends BaseActivity implements EasyRecyclerViewSidebar.OnTouchSectionListener, SectionAdapter.AdapterClickListener
{

    EasyRecyclerView imageSectionRv;
    EasyRecyclerViewSidebar imageSidebar;
    EasyFloatingImageView imageFloatingIv;
    TextView imageFloatingTv;
    RelativeLayout imageFloatingRl;
    PullToRefreshScrollView pullToRefreshScrollView;
    EditText ev_content;
    ImageView imgBack;
    /**
     * Rows shown by the adapter, cleared and refilled on every what 1 reply; the position field
     * and the click callbacks index into this list.
     */
    private List<AllMatrixBean> allMatrixBeans;
    private CircleImageSectionAdapter adapter;
    private List<MatrixBean> myAttentionList;
    /**
     * User ids of followed accounts, built only by the what 5 reply and read by the what 1 reply
     * when a token exists.
     */
    private List<String> idList;
    /**
     * Row index saved in Subscribe and read by the what 2 and 3 replies to decide which row to
     * update.
     */
    private int position;

    public SearchMatrixActivity()
    {
        allMatrixBeans = new ArrayList<>();
    }

    private void init()
    {
        imageSectionRv = (EasyRecyclerView) findViewById(R.id.section_rv);
        imageSidebar = (EasyRecyclerViewSidebar) findViewById(R.id.section_sidebar);
        imageFloatingIv = (EasyFloatingImageView) findViewById(R.id.section_floating_iv);
        imageFloatingTv = (TextView) findViewById(R.id.section_floating_tv);
        imageFloatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        ev_content = (EditText) findViewById(R.id.ev_content);
        ev_content.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the search field opens SearchContentMatrixActivity instead of searching on this
        // screen.
        if (v.getId() == R.id.ev_content) {
            openActivity(SearchContentMatrixActivity.class);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_search_matrix;
    }

    @Override
    public void initView()
    {
        setCenterTitle("发现更多");
        init();
        EventBus.getDefault().register(this);
        // The token decides the load order: without one the list is fetched directly; with one the
        // followed list comes first and its reply calls getData, so idList exists before the what
        // 1 reply marks rows.
        if (MyUtils.getToken(this) == null) {
            getData();
        } else {
            httpCent.myAttention(1, this, 5);
        }
        adapter = new CircleImageSectionAdapter(this);
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        imageSectionRv.setAdapter(adapter);
        adapter.setAdapterClickListener(this);
    }

    @Override
    public void initData()
    {

    }

    private void setData()
    {
        // Sidebar sections are read from the adapter after the sorted list is set, so they match
        // the row order.
        adapter.setList(allMatrixBeans);
        adapter.notifyDataSetChanged();
        imageSidebar.setSections(adapter.getSections());
    }

    private void getData()
    {
        httpCent.getUserInfoPage(this, 1);
    }

    @Override
    public void dataBack(Object json, int what)
    {
        if (what == 1) {
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete();
            }
            try {
                // The list is emptied before parsing, so a parse failure leaves it empty rather
                // than holding the previous rows.
                allMatrixBeans.clear();
                JSONObject jsonObject = new JSONObject((String) json);
                String s_ = jsonObject.getJSONArray("pageRecords").toString();
                List<AllMatrixBean> listbean = FAST.parseArray(s_, AllMatrixBean.class);
                allMatrixBeans.addAll(listbean);
                for (int i = 0; i < allMatrixBeans.size(); i++) {
                    // Each row gets resId 0, its nickname as name, and an initials key from getPY
                    // that the sort below compares.
                    allMatrixBeans.get(i).setResId(0);
                    allMatrixBeans.get(i).setName(allMatrixBeans.get(i).getUserNickName());
                    allMatrixBeans.get(i).setPinyin(getPY(allMatrixBeans.get(i).getUserNickName()));
                }
                Collections.sort(allMatrixBeans, new Comparator<AllMatrixBean>()
                {
                    @Override
                    public int compare(AllMatrixBean lhs, AllMatrixBean rhs)
                    {
                        // Plain String comparison of the uppercase initials, so "LW" sorts before
                        // "ZS"; rows with equal keys keep their order because Collections.sort is
                        // stable.
                        return lhs.getPinyin().compareTo(rhs.getPinyin());
                    }
                });

                // Marks every row whose user id appears in idList; with n followed ids and m rows
                // this makes n×m comparisons.
                if (MyUtils.getToken(this) != null) {
                    for (int i = 0; i < idList.size(); i++) {
                        for (int j = 0; j < allMatrixBeans.size(); j++) {
                            if (idList.get(i).equals(allMatrixBeans.get(j).getUserId())) {
                                allMatrixBeans.get(j).setAttention(true);
                            }
                        }
                    }
                }
                setData();
                Log.e("x_log", "allMatrixBeans:" + allMatrixBeans.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 2) {
            mToast("已取消订阅");
            // Updates the row saved in Subscribe, refreshes the adapter, then posts what 10004
            // with an empty payload.
            allMatrixBeans.get(position).setAttention(false);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventBusUtils<>("", 10004));
        } else if (what == 3) {
            mToast("订阅成功");
            allMatrixBeans.get(position).setAttention(true);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventBusUtils<>("", 10004));
        } else if (what == 5) {
            // Followed accounts are parsed only to collect their user ids; the full list is then
            // requested so those ids can be applied to it.
            try {
                JSONObject jsonObject = new JSONObject((String) json);
                String s_list = jsonObject.getJSONArray("pageRecords").toString();
                List<MatrixBean> myMatrixBeans = FAST.parseArray(s_list,
                        MatrixBean.class);
                myAttentionList = new ArrayList<>();
                myAttentionList.addAll(myMatrixBeans);
                idList = new ArrayList<>();
                for (int i = 0; i < myAttentionList.size(); i++) {
                    idList.add(myAttentionList.get(i).getUserId());
                }
                getData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.dataBack(json, what);
    }

    @Override
    public void onTouchLetterSection(int index, EasySection section)
    {
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(section.letter);
        // The sidebar's section index is mapped to an adapter row, which smoothMoveToPosition then
        // scrolls to.
        final int position = adapter.getPositionForSection(index);
        smoothMoveToPosition(imageSectionRv, position);
    }

    @Override
    public void onTouchImageSection(int index, EasyImageSection section)
    {

    }

    private void scrollToPosition(int position)
    {
        imageSectionRv.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    public String getPY(String str)
    {
        // Takes the first letter of each character's pinyin and uppercases the result; a
        // two-character nickname whose syllables are ZHANG and SAN gives "ZS", and an empty
        // nickname gives an empty key.
        String pinyinString = "";
        for (int i = 0; i < str.length(); i++)
            pinyinString += Pinyin.toPinyin(str.substring(i, i + 1).toCharArray()[0]).substring(0, 1);
        return pinyinString.toUpperCase();
    }

    @Override
    public void Subscribe(int position)
    {
        if (MyUtils.getUserInfo(this).isLogin()) {
            this.position = position;
            if (allMatrixBeans.get(position).isAttention()) {
                httpCent.unAttention(allMatrixBeans.get(position).getUserId(), this, 2);
            } else {
                httpCent.attention(allMatrixBeans.get(position).getUserId(), this, 3);
            }
        } else {
            LoginUtils.invokeLogin(this);
        }
    }

    @Override
    public void onItemClick(int position)
    {
        openActivity(MatrixInfoActivity.class,allMatrixBeans.get(position).getUserId());
    }

    @Subscribe
    public void Event(EventBusUtils<String> eventBusUtils)
    {
        // Other what codes are ignored. Each row whose user id equals the posted id has its flag
        // inverted rather than set, so the result depends on one post arriving per confirmed
        // toggle on the search screen.
        if (eventBusUtils.getWhat() == 10003) {
            for (int i = 0; i < allMatrixBeans.size(); i++) {
                if (allMatrixBeans.get(i).getUserId().equals(eventBusUtils.getData())) {
                    if (allMatrixBeans.get(i).isAttention()) {
                        allMatrixBeans.get(i).setAttention(false);
                    } else {
                        allMatrixBeans.get(i).setAttention(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the visible range from the first and last attached children. Targets outside it use
     * smoothScrollToPosition; a visible target is scrolled by its child's top offset so it lands
     * at the top. For example, with rows 5 to 12 visible and target 8, movePosition is 3 and the
     * list scrolls by the top of the fourth attached child.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position)
    {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见项之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，最后一个可见项之前
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super stops events from reaching the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatrixEventBus matrixEventBus)
    {
        // Reloads the followed ids and, through the what 5 reply, the whole list.
        httpCent.myAttention(1, this, 5);
    }
}
