/*
 * Looks up the single header text view of a city-list group once, so a binder can set the section
 * title without searching the view tree again.
 */
package com.ixnevex.newsmodule.adaptor.lbs;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;

public class LBSGroupTitleHolder extends BaseViewHolder {
    public final TextView locationGroupTitle;

    public LBSGroupTitleHolder(View itemView) {
        super(itemView);
        locationGroupTitle = (TextView) Utility.findViewById(itemView, R.id.locationGroupTitle);
    }

}
