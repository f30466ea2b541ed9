/*
 * Serves a fixed set of pager pages, indexed by position in the constructor list, while letting
 * single positions be swapped at runtime. getItem returns a pending override for the position if
 * there is one, else the original fragment, and records what it returned. setItem queues a new
 * fragment as that override, destroys the previously recorded one and triggers a refresh that
 * rebuilds pages through getItem.
 */
package com.ixnevex.assembly.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CatalogContentFragmentAdapter2 extends FragmentStatePagerAdapter {
    public List<Fragment> list;

    public boolean needDestory;
    private final Context context;
    /**
     * One-shot replacements: getItemAt removes an entry as it reads it, so a later getItem falls
     * back to the original.
     */
    private final Map<Integer, Fragment> fragmentOverrides;
    /**
     * Snapshot of the constructor list by index; it fixes getCount, so later changes to list add
     * no pages.
     */
    private final Map<Integer, Fragment> fragments;
    /**
     * Fragment last handed out or set per position; setItem uses it to find the fragment to
     * destroy.
     */
    private final Map<Integer, Fragment> fragmentReferences;
    @NotNull
    public ArrayList<IAdapterTitle> titleList;

    public CatalogContentFragmentAdapter2(
            Context context, FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;

        this.fragmentOverrides = new HashMap<>();
        this.fragmentReferences = new HashMap<>();
        this.fragments = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            fragments.put(i, list.get(i));
        }
    }

    private Fragment getItemAt(int position) {
        Fragment fragment = this.fragmentOverrides.remove(Integer.valueOf(position));
        if (fragment != null) {
            return fragment;
        }
        return this.fragments.get(position);
    }

    public final Fragment getItem(int position) {
        Fragment fragment = getItemAt(position);
        this.fragmentReferences.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    public final Fragment getInitialFragmentClass(int position) {
        return fragments.get(position);
    }

    public final Fragment getFragment(int position) {
        return this.fragmentReferences.get(Integer.valueOf(position));
    }

    public final boolean isInitialFragment(Class<? extends Fragment> fragmentClass) {
        for (Fragment fragment : fragments.values()) {
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return true;
            }
        }
        return false;
    }

    public final void setOverride(int position, Fragment fragment) {
        this.fragmentOverrides.put(Integer.valueOf(position), fragment);
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // When needDestory is false, pages leaving the pager stay alive and remain recorded.
        if (this.needDestory) {
            this.fragmentReferences.remove(Integer.valueOf(position));
            super.destroyItem(container, position, object);
        }
    }

    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so notifyDataSetChanged makes the pager request every page again
        // through getItem.
        return -2;
    }

    public int getCount() {
        return fragments.size();
    }

    public void setItem(int position, @Nullable Fragment fragment) {
        Fragment oldFragment = this.fragmentReferences.get(Integer.valueOf(position));
        this.fragmentReferences.put(Integer.valueOf(position), fragment);
        setOverride(position, fragment);
        // Null on a position's first set, in which case nothing is destroyed.
        if (oldFragment != null) {
            super.destroyItem(null, position, oldFragment);
        }
        notifyDataSetChanged();
    }
}
