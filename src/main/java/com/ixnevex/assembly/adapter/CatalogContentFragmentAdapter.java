package com.ixnevex.assembly.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a column's child columns, one fragment each; the tab titles come from titleList. While
 * needDestory is false, pages that leave the pager are kept instead of destroyed.
 */
public class CatalogContentFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> list;
    public List<IAdapterTitle> titleList;
    public boolean needDestory = true;

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    public List<Fragment> getList() {
        return list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titleList != null && position < titleList.size())
            return titleList.get(position).getTitle();
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping the super call keeps the page's fragment instead of removing it.
        if (needDestory)
            super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list gives POSITION_NONE, so the pager drops it. The others
        // report their current index.
        int index = list.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /** Puts fragment on the page at position in place of the one there, and shows it. */
    public void setItem(int position, Fragment fragment) {
        // The old fragment is destroyed through super even when needDestory is false.
        Fragment old = list.set(position, fragment);
        if (old != null)
            super.destroyItem(null, position, old);
        // The old fragment is now missing from the list, so getItemPosition makes the pager
        // replace its page.
        notifyDataSetChanged();
    }
}
