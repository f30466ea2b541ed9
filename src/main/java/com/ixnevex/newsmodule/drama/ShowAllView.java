package com.ixnevex.newsmodule.drama;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The panel over the drama page that lists all the tidbits of a series under a title; hidden until
 * show(), dismiss() hides it again.
 */
public class ShowAllView extends LinearLayout {
    public final ListView mShowAllList;
    /**
     * This adapter always lists every part (showAll true).
     */
    public final PianhuaAdapter mShowAallAdapter = new PianhuaAdapter();
    private final TextView title;

    public ShowAllView(Context context) {
        this(context, null);
    }

    public ShowAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        title = new TextView(context);
        // 12dp is turned into pixels for the screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextColor(0xFF333333);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mShowAllList = new ListView(context);
        mShowAllList.setAdapter(mShowAallAdapter);
        addView(mShowAllList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public void setData(List<DramaHelper.DramaRelatedInfos> data) {
        mShowAallAdapter.setData(data, true);
        // The adapter reads the given list directly, so it is notified straight away.
        mShowAallAdapter.notifyDataSetChanged();
    }

    public void setTitles(String text) {
        title.setText(text);
    }

    public boolean isShow() {
        // isShown is true only when this view and all its ancestors are visible, so a hidden frame
        // reads as not shown.
        return isShown();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // The panel's frame starts hidden and also holds the close button drawn over the panel.
        ((View) getParent()).setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // Only the panel is hidden; the frame made visible in show() stays visible.
        setVisibility(View.GONE);
    }
}
