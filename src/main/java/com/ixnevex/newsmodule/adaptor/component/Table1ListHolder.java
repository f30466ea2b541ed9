/*
 * Shows a component's element array as a horizontal RecyclerView of tiles drawn by
 * TableComponentAdapter, with the first tile selected. Unless title_type is 1, which selects
 * plain-text tiles, the strip's height is set to a quarter of its width. A tile click comes back
 * through onPosition, which moves the selection and passes the matching raw JSON element to
 * ComponentClickUtils.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Table1ListHolder extends BaseViewHolder implements PositionListener {
    private RecyclerView tableRecyclerView;
    private TableComponentAdapter mAdapter;
    /**
     * Kept so onPosition can read the raw data of the bound component.
     */
    private ComponentItem componentItem;
    private TextView GongGeTitle;
    private View title_view_down;

    public Table1ListHolder(View itemView) {
        super(itemView);
        GongGeTitle = (TextView) Utility.findViewById(itemView, R.id.gongge_title);
        title_view_down = Utility.findViewById(itemView, R.id.title_view_down);
        tableRecyclerView = (RecyclerView) Utility.findViewById(itemView, R.id.table1List);
    }

    public void setViewHolderData(final ComponentItem object) {
        componentItem = object;
        // Once the width is known the height is width / 4, for example 1080 px wide gives 270 px;
        // before the first measure this waits for the next pre-draw.
        if (tableRecyclerView.getMeasuredWidth() > 0 && object.getTitle_type() != 1) {
            tableRecyclerView.getLayoutParams().height = tableRecyclerView.getMeasuredWidth() / 4;
            tableRecyclerView.requestLayout();
        } else {
            tableRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself after its first run; with title_type 1
                            // it only requests a layout and leaves the height alone.
                            if (object.getTitle_type() != 1) {
                                tableRecyclerView.getLayoutParams().height = tableRecyclerView.getMeasuredWidth() / 4;
                            }
                            tableRecyclerView.requestLayout();
                            // 移除监听避免多次调用
                            tableRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    }
            );
        }
        // The title and the divider under it are always hidden here.
        title_view_down.setVisibility(View.GONE);
        GongGeTitle.setVisibility(View.GONE);
        List<ArticleItem> articleItems = new ArrayList<>();
        try {

            // A missing array gives no tiles, and entries that are not JSON objects are skipped.
            JSONArray jsonArray = object.orginDataObject.optJSONArray("element");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    articleItems.add(ArticleItem.parse(jsonObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is built on every bind, so rebinding resets the selection to the first
        // tile.
        mAdapter = new TableComponentAdapter(getContext(), this);
        mAdapter.setPlainText(object.getTitle_type() == 1);
        mAdapter.setTable(true);
        mAdapter.setSelectIndex(0);
        mAdapter.setListContentData(articleItems);
        tableRecyclerView.setAdapter(mAdapter);
        tableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onPosition(int position) {
        // The selection moves and all tiles rebind before the click is handled.
        mAdapter.setSelectIndex(position);
        mAdapter.notifyDataSetChanged();
        JSONObject item = null;
        try {
            // The element is re-read by position from the raw data string; on a JSON error item
            // stays null and is still passed on.
            item = new JSONObject(componentItem.getOrginData()).optJSONArray("element").optJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // otherData from the base holder is passed as text.
        ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, item, "" + otherData, true);
    }
}
