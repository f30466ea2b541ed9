/*
 * Shows saved search terms, one text row each, using the layout named by getLayoutResID. Each row
 * shows its item's getData text and a divider. The divider is hidden on the last row only, so no
 * line follows the final entry.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.newsmodule.model.SearchHistoryItem;

import java.util.List;

/**
 * Description：搜索适配器
 */
public class SearchHistoryAdaptor extends BaseAdaptor<SearchHistoryItem> implements InterfaceLayout {
    public SearchHistoryAdaptor() {
        super();
    }

    public SearchHistoryAdaptor(Context context, List<SearchHistoryItem> listdata) {
        super(context, listdata);
    }

    public SearchHistoryAdaptor(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated from getLayoutResID, so a subclass can swap the layout. Any layout used
            // must contain both historyItem and listDivider.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        }
        TextView tvx_txtString = (TextView) Utility.findViewById(convertView, R.id.historyItem);
        tvx_txtString.setText(getItem(position).getData());

        View divider = Utility.findViewById(convertView, R.id.listDivider);
        // With 3 items, positions 0 and 1 show the divider and position 2 hides it. Both branches
        // set visibility because rows are recycled.
        if (position == getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.adaptor_search_history;
    }
}
