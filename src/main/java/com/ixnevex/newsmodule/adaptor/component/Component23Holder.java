package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Component type 23 (娱乐 视频): lists the titles of the component's elements in its row, one line
 * each; the row is rebuilt on every bind, so a recycled row never keeps older entries.
 */
public class Component23Holder extends ViewHolderBase {

    public Component23Holder(View itemView) {
        super(itemView);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        ViewGroup container = (ViewGroup) itemView;
        // All old lines are dropped first; otherwise a recycled row would add to the previous
        // item's titles.
        container.removeAllViews();
        // A missing item, source object or "element" array leaves the row empty.
        JSONArray elements = componentItem == null || componentItem.orginDataObject == null
                ? null : componentItem.orginDataObject.optJSONArray("element");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (element == null) continue;
            TextView title = new TextView(itemView.getContext());
            // optString gives an empty string for a missing title, so such an element still takes
            // a blank line.
            title.setText(element.optString("title"));
            container.addView(title);
        }
    }
}
