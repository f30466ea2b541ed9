/*
 * Hosts two tabbed child pages, all circles and the friend-circle feed, in a ViewPager driven by a
 * TabLayout. initTab links the tabs to the pager, builds the fragment list in the same order as
 * tabTitles, and installs a FragmentPagerAdapter that reads both by position. The host's own title
 * bar, refresh and load-more are switched off.
 */
package com.example.circleandburst.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHShareGridBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class JHCircleMainFragment extends JHABaseFragment {

    private ViewHolder mViewHolder;
    private List<Fragment> mFragmentList = null;

    /**
     * Indexed by pager position: 0 is JHCircleAllFragment and 1 is JHCircleFriendFragment. The
     * length must match mFragmentList for getPageTitle.
     */
    public static final String[] tabTitles = new String[]{
            "全部圈子",
            "朋友圈"
    };

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_main;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onClickShare(JHShareGridBean shareBean) {

    }

    private void initView() {
        setTitleLayVisibile(View.GONE);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mViewHolder = new ViewHolder(mRootView);

        initTab();
    }

    private void initTab() {
        //嵌套插页
        mViewHolder.mTabLayout.setupWithViewPager(mViewHolder.mViewPage);


        mFragmentList = new ArrayList<>();
        mFragmentList.add(new JHCircleAllFragment());
        mFragmentList.add(new JHCircleFriendFragment());

        // The child fragment manager is used because these pages are nested inside this fragment.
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

        // Opens on the first tab, all circles.
        mViewHolder.mViewPage.setCurrentItem(0);
    }

    private void initData() {

    }

    private void initEvent() {

    }
    static class ViewHolder {

        TabLayout mTabLayout;
        ViewPager mViewPage;

        View view;

        ViewHolder(View view) {
            this.view = view;

            mTabLayout = view.findViewById(R.id.tab_layout);
            mViewPage = view.findViewById(R.id.view_page);
        }
    }
}
