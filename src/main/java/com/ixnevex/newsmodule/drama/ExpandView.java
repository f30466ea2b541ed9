package com.ixnevex.newsmodule.drama;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The series introduction on the drama page: folded to COLLAPSED_LINES lines until expand() opens
 * it in full; collapse() folds it again.
 */
public class ExpandView extends AppCompatTextView {
    static final int COLLAPSED_LINES = 2;

    private boolean expand = false;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts folded, matching expand = false.
        setMaxLines(COLLAPSED_LINES);
    }

    public void setData(String profiles) {
        setText(profiles);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
        // Integer.MAX_VALUE lifts the line limit, so the whole introduction shows however long it
        // is.
        setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        expand = false;
        // Folding again only limits the lines; the text is kept.
        setMaxLines(COLLAPSED_LINES);
    }
}
