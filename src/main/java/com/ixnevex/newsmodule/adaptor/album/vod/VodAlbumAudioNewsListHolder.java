/*
 * Binds one audio-style child row of a VOD album list. The adapter creates one per row view and
 * keeps it as that view's tag. Each setViewData call copies the catalog entry's logo and name into
 * a fresh ArticleItem. It then passes that item to a VodAlbumAudioNewsDefaulStyleHolder, which is
 * created on the first bind and draws the row.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class VodAlbumAudioNewsListHolder extends BaseViewHolder implements SetAlbumViewItemData {
  
  View                                      defaultAlbumStyle;
  
  View                                      extraAlbumStyle;
  
  /**
   * Holds the ViewStub found in the row until the first bind, and after that the layout the stub
   * inflated into.
   */
  View                                      baseAlbumLayout;
  
  /**
   * Stays null until the first setViewData call, and doubles as the marker that the stub has
   * already been inflated.
   */
  public VodAlbumAudioNewsDefaulStyleHolder albumAudioNewsDefaulStyleHolder;
  
  
  public VodAlbumAudioNewsListHolder(View view){
    
    super(view);
    
    defaultAlbumStyle = Utility.findViewById(view, R.id.defaultAlbumStyle);
    
    extraAlbumStyle = Utility.findViewById(view, R.id.extraAlbumStyle);
    
    baseAlbumLayout = Utility.findViewById(view, R.id.baseAlbumLayout);
  }
  
  @Override
  public void setViewData(int groupPos, Boolean lastChild, CatalogItem item) {
    
    //音频类型的图文，首次使用时展开ViewStub
    if (albumAudioNewsDefaulStyleHolder == null){
      
      // A ViewStub can be inflated only once, so this runs only while the style holder is null.
      // The field is swapped for the inflated layout, which every later bind reuses.
      baseAlbumLayout = ((ViewStub) baseAlbumLayout).inflate();
      
      albumAudioNewsDefaulStyleHolder = new VodAlbumAudioNewsDefaulStyleHolder(baseAlbumLayout);
    }
    
    ArticleItem articleItem = new ArticleItem();
    
    articleItem.setLogo(item.getLogo());
    
    // The catalog name becomes the row title, because the style holder works on article items, not
    // catalog entries.
    articleItem.setTitle(item.getCatname());
    
    // Pool is true only when the server config's content list value equals "1". A null value gives
    // false.
    final boolean pool = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getContent_list());
    
    albumAudioNewsDefaulStyleHolder.setBaseNewsItemData((ViewGroup) baseAlbumLayout, articleItem, false, pool);
    
    // The last child of a group hides its bottom divider, and every other row shows it.
    albumAudioNewsDefaulStyleHolder.listDivider.setVisibility(lastChild ? View.GONE:View.VISIBLE);
  }
  
}
