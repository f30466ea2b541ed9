/*
 * Looks up the guide mark, group title and divider of a group header view once, so
 * LiveAlbumNewsListAdaptor can bind them again without searching.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;

public class LiveAlbumGroupViewHolder {

    View guideMarkBG;
    TextView albumGroupTitle;
    View parentDivider;

    public LiveAlbumGroupViewHolder(View view) {
        guideMarkBG = Utility.findViewById(view, R.id.guideMarkBG);
        albumGroupTitle = (TextView) Utility.findViewById(view, R.id.albumGroupTitle);
        parentDivider = Utility.findViewById(view, R.id.parentDivider);
    }
}
