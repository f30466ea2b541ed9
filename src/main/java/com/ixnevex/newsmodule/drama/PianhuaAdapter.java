package com.ixnevex.newsmodule.drama;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tidbits (花絮) of a series, one title a row, the part being played in the highlight colour.
 * Set with showAll false it lists only the first INLINE_COUNT parts (the page's own list; the rest
 * are in ShowAllView), with true all of them. It reads the list it is given, so changes show after
 * notifyDataSetChanged.
 */
public class PianhuaAdapter extends BaseAdapter {
    static final int INLINE_COUNT = 3;
    static final int CHOSEN_COLOR = 0xFFF88B38;
    static final int NORMAL_COLOR = 0xFF333333;

    private List<DramaHelper.DramaRelatedInfos> data = new ArrayList<>();
    private boolean showAll;

    public void setData(List<DramaHelper.DramaRelatedInfos> data, boolean showAll) {
        // The list is kept, not copied, and must not be null: getCount reads its size.
        this.data = data;
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        // With 5 tidbits, showAll false gives 3 rows and true gives 5; with 2 tidbits both give 2.
        return showAll ? data.size() : Math.min(INLINE_COUNT, data.size());
    }

    @Override
    public DramaHelper.DramaRelatedInfos getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a plain TextView made below, so a recycled view can be cast back to one.
        TextView title = (TextView) convertView;
        if (title == null) {
            title = new TextView(parent.getContext());
            // 10dp is turned into pixels for the screen's density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding);
        }
        DramaHelper.DramaRelatedInfos info = getItem(position);
        title.setText(info.title);
        // The colour is set on every bind, so a recycled row does not keep the previous part's
        // highlight.
        title.setTextColor(info.isChoce ? CHOSEN_COLOR : NORMAL_COLOR);
        return title;
    }
}
