/*
 * A RecyclerView that every constructor sets up with a horizontal LinearLayoutManager, so its
 * items lay out in a single row. After each measure it applies lastHeight as its minimum height.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorzionalRecyclerView extends RecyclerView {
    public HorzionalRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    public HorzionalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public HorzionalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }

    /**
     * Every constructor gives this view a horizontal linear layout manager.
     */
    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
    }

    /**
     * Starts at 0 and is not changed in this class, so the minimum height stays 0 unless other
     * code sets this field.
     */
    int lastHeight=0;
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        super.onMeasure(widthSpec, heightSpec);
        // Set after the measure has finished, so it takes effect on the next measure pass, not the
        // current one.
        this.setMinimumHeight(lastHeight);
    }


}
