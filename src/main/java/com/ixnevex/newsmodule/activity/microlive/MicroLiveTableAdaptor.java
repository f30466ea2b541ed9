/*
 * Fragment page adapter whose tab titles come from the titile array, read in index order rather
 * than by key.
 */
package com.ixnevex.newsmodule.activity.microlive;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter;

import java.util.List;

public class MicroLiveTableAdaptor extends CatalogContentFragmentAdapter
{

	public MicroLiveTableAdaptor(FragmentManager fm, List<Fragment> list)
	{
		super(fm, list);
		needDestory = false;
	}

	public SparseArrayCompat<String> titile = new SparseArrayCompat<String>();

	@Override
	public CharSequence getPageTitle(int position)
	{
		// valueAt reads the position-th entry in ascending key order, so titles must be stored
		// under keys that sort in page order.
		return titile.valueAt(position);
	}

	/** Drops every page and its title. */
	public void removeAllItem()
	{
		list.clear();
		titile.clear();
		// Notifies only after both lists are cleared, so the pager sees no pages and no titles
		// together.
		notifyDataSetChanged();
	}

}
