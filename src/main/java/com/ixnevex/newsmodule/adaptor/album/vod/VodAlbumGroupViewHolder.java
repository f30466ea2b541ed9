/*
 * Caches an album group header's title, color marker and top divider, each looked up once. The
 * adapter keeps this holder as the header view's tag and resets every field on each bind.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;

public class VodAlbumGroupViewHolder {

  TextView   albumGroupTitle;

  View       guideMarkBG;

  View       parentDivider;             //片单头部上方的分割线

  public
  VodAlbumGroupViewHolder(View v) {

    guideMarkBG = Utility.findViewById(v, R.id.guideMarkBG);

    albumGroupTitle = (TextView) Utility.findViewById(v, R.id.albumGroupTitle);
    
    parentDivider = Utility.findViewById(v, R.id.parentDivider);
  }
}
