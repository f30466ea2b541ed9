package com.example.circleandburst.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter of the module: one row layout, rows filled by onFillComponentData through a
 * ViewHolder that finds and keeps the row's views by id.
 */
public abstract class JHAbsBaseAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private List<T> mListData = new ArrayList<>();

    public JHAbsBaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public Context getContext() {
        return mContext;
    }

    /** Keeps the given list (not a copy); null clears it. */
    public void setListData(List<T> listData) {
        // Null becomes a new empty list, so getCount and getItem never meet null. A list the
        // caller passes in is kept as is, and later changes to it show only after
        // notifyDataSetChanged.
        mListData = listData == null ? new ArrayList<T>() : listData;
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new row stores its holder as the tag, and a reused row's tag must
        // be that holder, so every row has to come from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The fill has to set every view it touches, because a recycled row still shows the
        // previous item's values.
        onFillComponentData(holder, mListData.get(position), position);
        return convertView;
    }

    protected abstract void onFillComponentData(ViewHolder holder, T bean, int position);

    public static class ViewHolder {
        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getComponentById(int id) {
            View view = mViews.get(id);
            // An id that is not in the layout stores null, so it is searched again on each call
            // and null is returned.
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
