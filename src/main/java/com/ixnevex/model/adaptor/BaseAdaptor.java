/*
 * Generic list adapter that keeps a list and a Context for subclasses, which still supply getView.
 * getCount and getItem treat a null list as empty, so the adapter can be attached before data
 * arrives. setListContentData only swaps the reference, so the caller must call
 * notifyDataSetChanged to refresh the view.
 */
package com.ixnevex.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdaptor<E> extends BaseAdapter {
    protected List<E> mContentListData;

    public BaseAdaptor() {
        super();
    }

    public void setListContentData(List<E> datas) {
        this.mContentListData = datas;
    }

    public List<E> getListContentData() {
        return mContentListData;
    }

    protected Context mContext;

    public BaseAdaptor(Context mContext, List<E> listContentData) {
        // Chains to the Context constructor first, then stores the list.
        this(mContext);
        setListContentData(listContentData);
    }

    public BaseAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;

    }

    @Override
    public int getCount() {
        if (mContentListData != null) {
            int size = mContentListData.size();
            return size;
        }
        return 0;
    }

    @Override
    public E getItem(int position) {
        // Returns null for a null or empty list or for a position at or past the end, e.g. size 3
        // and position 3.
        if (mContentListData != null) {
            if (mContentListData.size() > 0) {
                if (position < mContentListData.size()) {
                    return mContentListData.get(position);
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
