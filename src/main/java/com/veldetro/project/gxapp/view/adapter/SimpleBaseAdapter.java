package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of rows; subclasses build each row in getView.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public SimpleBaseAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public SimpleBaseAdapter(List<T> list, Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one. A given list is kept by reference, so the caller's
        // later changes show after a notify.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Shows these rows instead of the current ones.
     */
    public void setList(List<T> list) {
        // Unlike the constructor, this copies the list, so later changes to the caller's list do
        // not reach the adapter.
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    /**
     * Adds these rows after the current ones.
     */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // The live list is returned, not a copy. Changing it needs notifyDataSetChanged to show.
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when rows change.
        return position;
    }
}
