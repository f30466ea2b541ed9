/*
 * Holds a generic list of items for an Android list widget and leaves row views to subclasses.
 * Both constructors keep the context and cache a LayoutInflater built from it. The bulk methods
 * change the list and then call notifyDataSetChanged so the attached view redraws.
 */
package com.ixnevex.cloud.ijkplayersdk.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**定义通用Adapter*/
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	/** 列表数据集合*/
	protected List<T> mList;
	/** Context*/
	protected Context mContext;
	protected LayoutInflater mInflater;

	/** 构造函数*/
	public ArrayListAdapter(Context ctx) {
        this.mContext = ctx;
        mList = new ArrayList<T>();
        mInflater = LayoutInflater.from(mContext);
    }
	public ArrayListAdapter(Context ctx, List<T> list) {
		this.mContext = ctx;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list, which the second constructor can store, reports zero rows instead of
		// throwing.
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**添加一组数据到列表中*/
	public void AddData(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}
	/**添加一组数据到列表中先清空原有链表*/
	public void clearAddData(List<T> list)
	{
		ClearData();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**清空数据*/
	public void ClearData() {
		// Clears without notifying; clearAddData notifies once, after refilling.
		mList.clear();
	}

 	public List<T> getData(){
		return mList;
	}
}
