/*
 * Binds one video-style child row of a VOD album list. The adapter uses it for every child whose
 * style is not 10011 while the parent style is not 51, and keeps it as the row view's tag. Each
 * bind copies the entry's name and logo into a new ArticleItem. It then passes that item to a
 * VodAlbumVideoNewsDefaulStyleHolder, which is created the first time the row is bound.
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

public class VodAlbumVideoNewsListHolder extends BaseViewHolder implements SetAlbumViewItemData {
  
  View                                defaultAlbumStyle;
  
  View                                extraAlbumStyle;
  
  /**
   * Holds the ViewStub until the first bind, and the inflated layout from then on.
   */
  View                                baseAlbumLayout;
  
  /**
   * Stays null until the first bind, and doubles as the record that the stub was already inflated.
   */
  public VodAlbumVideoNewsDefaulStyleHolder  albumVideoNewsDefaulStyleHolder;
  
  
  public VodAlbumVideoNewsListHolder(View view){
  
    super(view);
    
    defaultAlbumStyle = Utility.findViewById(view, R.id.defaultAlbumStyle);
    
    extraAlbumStyle = Utility.findViewById(view, R.id.extraAlbumStyle);
    
    baseAlbumLayout = Utility.findViewById(view, R.id.baseAlbumLayout);
  }
  
  @Override
  public void setViewData(int pos, Boolean lastChild, CatalogItem item) {    
      
      //视频类型的图文
      if (albumVideoNewsDefaulStyleHolder == null){
        
        // A ViewStub can be inflated only once, so the null check keeps this to the first bind.
        // The field then points at the inflated layout for all later binds.
        baseAlbumLayout = ((ViewStub) baseAlbumLayout).inflate();
        
        albumVideoNewsDefaulStyleHolder = new VodAlbumVideoNewsDefaulStyleHolder(baseAlbumLayout);
      }
      
      ArticleItem articleItem = new ArticleItem();
      
      articleItem.setTitle(item.getCatname());
      
      articleItem.setLogo(item.getLogo());
      
      // Pool is true only when the server config's content list value is exactly "1". A null value
      // gives false.
      final boolean pool = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getContent_list());
      
      albumVideoNewsDefaulStyleHolder.setBaseNewsItemData((ViewGroup) baseAlbumLayout, articleItem, false, pool);
      
      // The last child of its group hides the bottom divider, and all other rows show it.
      albumVideoNewsDefaulStyleHolder.listDivider.setVisibility(lastChild ? View.GONE:View.VISIBLE);
  }
  
}
