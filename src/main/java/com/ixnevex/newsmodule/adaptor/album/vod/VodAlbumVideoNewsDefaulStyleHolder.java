/*
 * Row style holder for video album entries. It lets the shared news-row base class bind the item
 * first. It then hides the hit-count container when the inflated layout has one, and applies the
 * base class's style label for the item.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

public class VodAlbumVideoNewsDefaulStyleHolder extends NewsListViewBaseStyleHolder {

  public
  VodAlbumVideoNewsDefaulStyleHolder(View view) {
    super(view);
  }
  
  @Override
  public void setBaseNewsItemData(ViewGroup extraContainer, ArticleItem item, boolean isSimple, boolean pool) {
    
    // The base binding runs first, so the visibility change and the label below override whatever
    // it set.
    super.setBaseNewsItemData(extraContainer, item, isSimple, pool);
    
    /**********隐藏播放数*********************/
    if (hitContainer != null){
      
      hitContainer.setVisibility(View.GONE);
    }
    
    //贱样式需要自己写代码了
    setFuckStyleLabel(item);
      
  }

}
