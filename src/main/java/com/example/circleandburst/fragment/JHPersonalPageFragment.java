/*
 * Builds a user's profile page: a header with avatar and name taken from the arguments, a circle
 * count, and three tabs in a ViewPager. The middle tab is JHPersonalCircleFragment for the same
 * user. init() sets up the header holder, reads the arguments, asks the server for the first
 * circle page (request code 1) only to show its total, and then creates the tabs. Pull-to-refresh
 * and load-more are switched off, and a logout broadcast repeats the count request.
 */
package com.example.circleandburst.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.view.JHCircleImageView;
import com.google.android.material.tabs.TabLayout;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户主页
 */
public class JHPersonalPageFragment extends JHABaseFragment {
    private ViewHolder mViewHolder;
    private List<Fragment> mFragmentList = null;
    /**
     * getPageTitle indexes this with the pager position, so its length has to match mFragmentList;
     * adding a tab needs a title here too.
     */
    public static final String[] tabTitles = new String[]{"主页", "圈子", "直播"};
    private String mUserId;
    private String mUserHeadImg;
    private String mUserCreateName;
    private JHCircleAlreadyBean.DataBean mEntity;
    /**
     * Never changed in this class, so only page 1 is requested; the reply is used for its total,
     * not its records.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;
    //注册广播
    private LogoutReceiver mLogoutReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册广播
        IntentFilter iFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        // Registered here for action "logout_receiver" and unregistered in onDestroy.
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, iFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_personal_page;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    public void onClickShare(JHShareGridBean bean) {
        // The share content is fixed here; only the channel varies, taken from the bean's type.
        SocialShareInfo shareInfo = new SocialShareInfo();
        shareInfo.shareUrl = "https://www.pgyer.com/I2Vn";
        shareInfo.imageUrl = "http://avatar.csdn.net/4/E/D/1_sample_user.jpg";
        shareInfo.shareTitle = "分享标题";
        shareInfo.shareContent = "分享内容";
        SocialShareControl.share(getActivity(), bean.getType(), shareInfo);
    }

    private void initView() {
        setTitleLayVisibile(View.GONE);
        // The page has no refresh or paging of its own; the circle tab does its own paging.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mViewHolder = new ViewHolder(mRootView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle these stay null. An empty id makes requestData show a toast and
            // stop, and the circle tab then receives the same empty id.
            mUserId = bundle.getString("personal_page_id");
            mUserHeadImg = bundle.getString("user_head_img");
            mUserCreateName = bundle.getString("user_create_name");
        }
        //头像
        JHGlideUtils.LoadHeadImage(mViewHolder.mImUser, mUserHeadImg);
        mViewHolder.mTvUserName.setText(mUserCreateName);
        // Only the header count depends on this reply; the tabs are built whether or not it
        // succeeds.
        requestData();
        initTab();
    }

    /**
     * 请求个人数据
     */
    private void requestData() {
        if (TextUtils.isEmpty(mUserId)) {
            showToast("未找到个人信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // Unlike the circle tab, no nowId is sent, only the user id and the paging values.
        params.put("pageSize", "" + mPageSize);
        params.put("pageNumber", "" + mCurIndex);
        showLoading();
        // The reply arrives in dataBack with request code 1.
        JHHttpRequest.getInstance(getContext()).requestCircleFollow(this, params, 1);
    }

    private void initEvent() {
        mViewHolder.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止连续点击
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                finishPage();
            }
        });
        mViewHolder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止连续点击
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // The share button hands off to the base class's onClickImRight.
                onClickImRight();
            }
        });
    }

    private void initTab() {
        // Ties the tabs to the pager so that the tab titles come from the adapter's getPageTitle.
        mViewHolder.mTabLayout.setupWithViewPager(mViewHolder.mViewPage);
        mFragmentList = new ArrayList<>();
        JHPersonalCircleFragment circleFragment = new JHPersonalCircleFragment();
        Bundle bundle = new Bundle();
        // The circle tab receives the user id under JH_USER_ID, which its initData reads back.
        bundle.putString(JHPersonalCircleFragment.JH_USER_ID, mUserId);
        circleFragment.setArguments(bundle);
        mFragmentList.add(new JHTestFragment());
        mFragmentList.add(circleFragment);
        mFragmentList.add(new JHTestFragment());
        // Uses the child fragment manager because these pages are nested inside this fragment.
        mViewHolder.mViewPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        //设置默认选择第一个
        mViewHolder.mViewPage.setCurrentItem(0);
    }

    @Override
    public void dataBack(final String response, int requestCode) {
        super.dataBack(response, requestCode);
        switch (requestCode) {
            case 1://圈子数据
                // Only code 1 is handled; a failed parse shows a toast and leaves the header count
                // unchanged.
                JHCircleAlreadyBean entity = JSONObject.parseObject(response, JHCircleAlreadyBean.class);
                if (entity == null || entity.getData() == null) {
                    showToast("数据格式异常");
                    return;
                }
                mEntity = entity.getData();
                // For example, a total of 4 shows "圈子数量:4".
                mViewHolder.mTvFollowNum.setText("圈子数量:" + mEntity.getTotalRecords());
                break;
        }
    }

    static class ViewHolder {
        Button mBack;
        ImageView mShare;
        JHCircleImageView mImUser;
        TextView mTvUserName;
        TextView mTvFollowNum;
        TextView mTvMyRemark;
        TabLayout mTabLayout;
        ViewPager mViewPage;

        ViewHolder(View view) {
            this.mBack = view.findViewById(R.id.back);
            this.mShare = view.findViewById(R.id.share);
            this.mImUser = view.findViewById(R.id.im_user);
            this.mTvUserName = view.findViewById(R.id.tv_user_name);
            this.mTvFollowNum = view.findViewById(R.id.tv_follow_num);
            this.mTvMyRemark = view.findViewById(R.id.tv_my_remark);
            this.mTabLayout = view.findViewById(R.id.tab_layout);
            this.mViewPage = view.findViewById(R.id.view_page);
        }
    }

    /**
     * 自定义广播类
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the count request only; the header and tabs are not rebuilt.
            requestData();
        }
    }
}
