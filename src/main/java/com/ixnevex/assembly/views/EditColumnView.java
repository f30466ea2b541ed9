package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevex.assemblyl.R;
import com.ixnevex.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The column editor over a column's tabs: "my columns" (the tabs shown, in order) and "more
 * columns" (the rest). Tapping one of mine opens it; in edit mode tapping one of mine moves it to
 * the others, and tapping another column adds it to mine. The chosen columns are kept per parent
 * column (setCataLogId) and told to the OnChangeListener when the editor closes after a change.
 */
public class EditColumnView extends FrameLayout {

    public interface OnChangeListener {
        void onChange(List<CatalogItem> items);
    }

    public interface OnChannelSelectLisener {
        void onSelect(int index);
    }

    private static final String PREFS = "edit_column";
    private static final int COLUMNS = 4;

    public ScrollView scroll_view;
    private final GridLayout showGrid;
    private final GridLayout hideGrid;
    private final ImageView closeView;
    private final TextView editButton;
    private final List<CatalogItem> allData = new ArrayList<>();
    private final List<CatalogItem> showData = new ArrayList<>();
    private final List<CatalogItem> hideData = new ArrayList<>();
    private String cataLogId;
    private int currPage;
    private boolean editing;
    private boolean changed;
    private OnChangeListener onChangeListener;
    private OnChannelSelectLisener onChannelSelectLisener;

    public EditColumnView(Context context) {
        this(context, null);
    }

    public EditColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until show() is called.
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the editor do not fall through to the views beneath it.
        setClickable(true);
        int pad = dp(12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER_VERTICAL);
        // -2 is WRAP_CONTENT. Width 0 with weight 1 makes the title take the spare room, pushing
        // edit and close to the end.
        head.addView(label(R.string.edit_column_mine), new LinearLayout.LayoutParams(0, -2, 1));
        editButton = label(R.string.edit_column_edit);
        editButton.setOnClickListener(v -> setEditing(!editing));
        head.addView(editButton);
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.edit_column_close);
        closeView.setPadding(pad, 0, 0, 0);
        closeView.setOnClickListener(v -> closeProcess());
        head.addView(closeView);
        content.addView(head);

        showGrid = new GridLayout(context);
        showGrid.setColumnCount(COLUMNS);
        content.addView(showGrid);
        content.addView(label(R.string.edit_column_more));
        hideGrid = new GridLayout(context);
        hideGrid.setColumnCount(COLUMNS);
        content.addView(hideGrid);

        scroll_view = new ScrollView(context);
        scroll_view.addView(content);
        // -1 is MATCH_PARENT in both directions.
        addView(scroll_view, new LayoutParams(-1, -1));
    }

    public void setCataLogId(String cataLogId) {
        this.cataLogId = cataLogId;
    }

    /** All the columns; mine are the ones kept for this parent column, or all when none are kept. */
    public void setData(List<CatalogItem> items) {
        allData.clear();
        if (items != null)
            allData.addAll(items);
        showData.clear();
        // The kept value is comma-joined catids, under a key per parent column.
        String saved = prefs().getString(key(), null);
        if (!TextUtils.isEmpty(saved)) {
            // Kept order is followed. Ids no longer in allData are dropped.
            for (String id : saved.split(",")) {
                CatalogItem item = find(allData, id);
                if (item != null)
                    showData.add(item);
            }
        }
        // With nothing kept, or no kept id still present, every column counts as mine.
        if (showData.isEmpty())
            showData.addAll(allData);
        splitHidden();
        refresh();
    }

    public List<CatalogItem> getShowData() {
        return showData;
    }

    /** The columns now shown as tabs, as mine. */
    public void setCurrShowData(List<CatalogItem> items) {
        if (items == null)
            return;
        // Copied before clearing, since items may be the list from getShowData() itself.
        List<CatalogItem> shown = new ArrayList<>(items);
        showData.clear();
        // Items not in allData are still shown; splitHidden only draws the others from allData.
        showData.addAll(shown);
        splitHidden();
        refresh();
    }

    /** The tab now open, marked among mine. */
    public void currPage(int index) {
        currPage = index;
        refresh();
    }

    public void show() {
        setEditing(false);
        // Reset here so closing without an edit writes nothing and tells no one.
        changed = false;
        setVisibility(VISIBLE);
    }

    /** Closes the editor; after a change the columns are kept and told to the listener. */
    public void closeProcess() {
        setVisibility(GONE);
        setEditing(false);
        if (!changed)
            return;
        changed = false;
        StringBuilder ids = new StringBuilder();
        for (CatalogItem item : showData) {
            if (ids.length() > 0)
                ids.append(',');
            // For catids 3, 7 and 12 this stores "3,7,12", the form setData splits.
            ids.append(item.getCatid());
        }
        prefs().edit().putString(key(), ids.toString()).apply();
        if (onChangeListener != null)
            onChangeListener.onChange(new ArrayList<>(showData));
    }

    /** Puts item in place of my column at index (a column renamed or chosen anew). */
    public void updateChannelItem(CatalogItem item, int index) {
        if (item == null || index < 0 || index >= showData.size())
            return;
        // allData is kept in step so splitHidden does not list the replaced column among the
        // others.
        int all = allData.indexOf(showData.get(index));
        if (all >= 0)
            allData.set(all, item);
        showData.set(index, item);
        refresh();
    }

    public void updateCloseDrawableColor(int color) {
        closeView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void setOnChannelSelectLisener(OnChannelSelectLisener listener) {
        onChannelSelectLisener = listener;
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        editButton.setText(editing ? R.string.edit_column_done : R.string.edit_column_edit);
    }

    private void splitHidden() {
        hideData.clear();
        for (CatalogItem item : allData)
            if (find(showData, item.getCatid()) == null)
                hideData.add(item);
    }

    private void refresh() {
        // Both grids are rebuilt on every change, so each click handler's captured index matches
        // the current lists.
        showGrid.removeAllViews();
        for (int i = 0; i < showData.size(); i++) {
            final int index = i;
            TextView cell = cell(showData.get(i), i == currPage);
            cell.setOnClickListener(v -> {
                if (editing) {
                    // The last column stays: a parent column always shows one tab.
                    if (showData.size() > 1) {
                        // A removed column goes to the front of the others.
                        hideData.add(0, showData.remove(index));
                        // If the open tab fell off the end, the mark falls back to the first
                        // column.
                        if (currPage >= showData.size())
                            currPage = 0;
                        changed = true;
                        refresh();
                    }
                } else {
                    // Closing first saves the columns and tells the change listener before the
                    // selection is reported.
                    closeProcess();
                    if (onChannelSelectLisener != null)
                        onChannelSelectLisener.onSelect(index);
                }
            });
            showGrid.addView(cell);
        }
        hideGrid.removeAllViews();
        for (int i = 0; i < hideData.size(); i++) {
            final int index = i;
            TextView cell = cell(hideData.get(i), false);
            cell.setOnClickListener(v -> {
                // An added column goes to the end of mine.
                showData.add(hideData.remove(index));
                changed = true;
                refresh();
            });
            hideGrid.addView(cell);
        }
    }

    private TextView cell(CatalogItem item, boolean current) {
        TextView cell = new TextView(getContext());
        cell.setText(item.getCatname());
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setTextColor(current ? Color.RED : Color.DKGRAY);
        cell.setBackgroundColor(0xFFF2F2F2);
        // Column weight 1 with width 0 gives the cells of a row equal shares of the grid width.
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        lp.height = dp(36);
        lp.setMargins(dp(4), dp(4), dp(4), dp(4));
        cell.setLayoutParams(lp);
        return cell;
    }

    private TextView label(int text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setPadding(0, dp(8), 0, dp(8));
        return label;
    }

    private static CatalogItem find(List<CatalogItem> items, String catid) {
        for (CatalogItem item : items)
            if (TextUtils.equals(item.getCatid(), catid))
                return item;
        return null;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key() {
        // Before setCataLogId is called this key ends in "null", shared by every such editor.
        return "columns_" + cataLogId;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
