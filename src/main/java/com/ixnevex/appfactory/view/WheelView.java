package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items in a column with offset empty rows above and below, so the
 * chosen item sits in the middle of 2 * offset + 1 visible rows. Scrolling settles on the nearest
 * item, which is shown dark and reported to the listener with its row index (offset included).
 */
public class WheelView extends ScrollView {

    /** Told the chosen row index (the offset's empty rows counted) and its text. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    /**
     * Counts the empty rows, like the listener's index. 1 matches the default offset, which is the
     * first real item.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;
    private Paint linePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    /**
     * Must be set before setItems, which uses it for the empty rows and the height.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setItems(List<String> list) {
        items.clear();
        // For example, offset 1 and [A, B, C] give ["", A, B, C, ""], where index 1 is A.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        column.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setSingleLine(true);
            row.setText(item);
            column.addView(row);
        }
        // Needs layout params to be set already, that is, the view is inflated or added to a
        // parent. With offset 1 and 40 dp rows the height is 120 dp, three rows.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        setLayoutParams(getLayoutParams());
        refreshRows();
    }

    /** Chooses the position-th item (not counting the empty rows). */
    public void setSeletion(int position) {
        // Scrolling to position * itemHeight puts row position + offset in the middle.
        selectedIndex = position + offset;
        // Posted so the scroll runs after layout has measured the rows.
        post(() -> smoothScrollTo(0, position * itemHeight));
        refreshRows();
        notifySelected();
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        // Indexes the padded list, so the empty rows count.
        return items.get(selectedIndex);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The middle row is the top row plus offset. With itemHeight 120 px and t 170, round(1.42)
        // = 1, plus offset 1 gives 2.
        int index = Math.round(t / (float) itemHeight) + offset;
        // Stops the bottom padding rows from being chosen. The top ones cannot be reached, since t
        // is never below 0.
        if (index != selectedIndex && index < items.size() - offset) {
            selectedIndex = index;
            refreshRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // After the finger lifts, snaps to the chosen row and reports it. Posted so the scroll
            // view handles the release first.
            post(() -> {
                smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
                notifySelected();
            });
        }
        return handled;
    }

    private void refreshRows() {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#FF0288CE") : Color.parseColor("#FFBBBBBB"));
        }
    }

    private void notifySelected() {
        // Reports the index with the offset's empty rows counted.
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /** With true, a thin line is drawn above and below the middle (chosen) row. */
    public void drawLine(boolean draw) {
        if (draw) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#FFDDDDDD"));
            linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        } else {
            linePaint = null;
        }
        setWillNotDraw(linePaint == null);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (linePaint != null) {
            // getScrollY is added because the canvas moves with the content, so the lines stay
            // fixed around the middle row.
            float top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
