/*
 * Feeds a ViewPager with a fixed list of fragments, giving each page the title at the same index
 * in an optional list of titles.
 */
package com.veldetro.project.gxapp.view.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veldetro.project.gxapp.model.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> fragmentList = new ArrayList<>();

    private List<String> mTitles;

    /**
     * This constructor leaves mTitles null, so every page title is "". The caller's list itself is
     * stored, not a copy.
     */
    public BaseFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragmentList = list;
    }

    public BaseFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list, List<String> mTitles) {
        super(fragmentManager);
        this.fragmentList = list;
        this.mTitles = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position only when the list is non-empty, so it must be at least as
        // long as the fragment list; for example 3 fragments with 2 titles fails at position 2.
        return !MyUtils.isNullOrEmpty(mTitles) ? mTitles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
