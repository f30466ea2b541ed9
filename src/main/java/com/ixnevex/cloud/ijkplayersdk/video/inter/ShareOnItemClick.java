/*
 * Item-click callback taking the same four parameters as AdapterView.OnItemClickListener's
 * onItemClick.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

import android.view.View;
import android.widget.AdapterView;

public interface ShareOnItemClick {
    public void shareonItemClick(AdapterView<?> parent, View view, int position, long id);
}
