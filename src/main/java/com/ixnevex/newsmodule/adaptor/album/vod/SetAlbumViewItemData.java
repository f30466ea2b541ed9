/*
 * Contract for album holders that bind one catalog entry into a list row.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import com.ixnevex.model.news.CatalogItem;

public interface SetAlbumViewItemData  {
  
  public void setViewData(int pos, Boolean lastChild, CatalogItem item);  
}
