/*
 * Shows the user's own tip-offs in two tabs. A ViewPager holds two MyBaoLiaoListFragment pages
 * built with the strings "2" and "1,3,4,5", labeled 已发布 and 审核 in that order, and linked to an
 * XTabLayout. The title comes from the "title" extra, or the baoliao_mine string when that extra
 * is null or empty.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.frag.MyBaoLiaoListFragment;
import com.ixnevex.newsmodule.utils.AppThemeTabLayoutStyle;

import java.util.ArrayList;
import java.util.List;

public class MyBaoLiaoListActivity extends BaseBackActivity {

    private ViewPager mViewPager;
    private XTabLayout mTabLayout;
    private List<String> titles;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_bao_liao_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentList = new ArrayList<>();
        // Fragment order must match the order of titles, because getPageTitle looks titles up by
        // page position.
        mFragmentList.add(MyBaoLiaoListFragment.newInstance("2"));
        mFragmentList.add(MyBaoLiaoListFragment.newInstance("1,3,4,5"));
        String mTitle ="";

        try {
            Intent i = getIntent();
            mTitle= i.getStringExtra("title");
        }catch (Exception e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty is true for both null and "", so a missing extra falls back to the
        // resource string.
        setTitle(TextUtils.isEmpty(mTitle) ? getResources().getString(R.string.baoliao_mine):mTitle);
        titles = new ArrayList<>();
        titles.add("已发布");
        titles.add("审核");

        this.mViewPager = findViewById(R.id.mViewPager);
        this.mTabLayout = findViewById(R.id.mTabLayout);
        this.mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        AppThemeTabLayoutStyle.setTabLayoutColor(MyBaoLiaoListActivity.this, mTabLayout);
        CatalogContentFragmentAdapter mAdapter = new CatalogContentFragmentAdapter(getSupportFragmentManager(), mFragmentList) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mAdapter.needDestory = false;
        mViewPager.setAdapter(mAdapter);
        // Called after the adapter is set, so the tabs take their labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
