/*
 * Shows a list of values in a focusable popup sized to its content, one row per item. Each row
 * shows the item's toString, and the divider is hidden on the last row. Each constructor inflates
 * the popup layout, finds the list view in it and attaches an adapter that reads the shared list
 * field. Taps go straight to the listener given at construction.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopWindow<T> extends PopupWindow {

    private List<T> list;

    private ListView mListView;

    private MyAdapter mAdapter;

    private LayoutInflater inflater;

    private int popLayout = R.layout.spiner_window_layout;

    private int itemLayout = R.layout.spiner_item_layout;


    /**
     * Uses the given popup and row layouts; both must contain the ids looked up in init and
     * getView.
     */
    public SpinnerPopWindow(Context context, int popLayout, int itemLayout, AdapterView.OnItemClickListener listener) {
        super(context);
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.popLayout = popLayout;
        this.itemLayout = itemLayout;
        init(listener);
    }

    public SpinnerPopWindow(Context context, AdapterView.OnItemClickListener listener) {
        super(context);
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        init(listener);
    }


    /**
     * Keeps the caller's list itself, so setList later clears and refills that same list.
     */
    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        init(listener);
    }

    /**
     * Copies the input before clearing, so passing the list this popup already holds keeps its
     * items instead of leaving it empty; it then asks the list to redraw.
     */
    public void setList(List<T> list) {
        List<T> items = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    private void init(AdapterView.OnItemClickListener listener) {
        // Must run after popLayout and itemLayout are assigned, which the first constructor does
        // before calling it.
        View view = inflater.inflate(popLayout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);


        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(listener);
    }


    private class ViewHolder {
        private TextView tvName;
        private View mViewLine;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(itemLayout, null);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.mViewLine = view.findViewById(R.id.viewLine);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tvName.setText(getItem(i).toString());

            // For three items, rows 0 and 1 show the divider and row 2 hides it; a recycled view
            // needs the explicit VISIBLE branch to get its divider back.
            if (i == list.size() - 1)
                viewHolder.mViewLine.setVisibility(View.GONE);
            else
                viewHolder.mViewLine.setVisibility(View.VISIBLE);

            return view;
        }
    }
}
