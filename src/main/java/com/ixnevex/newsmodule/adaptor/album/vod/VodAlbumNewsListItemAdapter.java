/*
 * Adapter for an expandable list of VOD albums, whose groups are strings and whose children are
 * CatalogItem entries held in a map keyed by string. A group gets the titled header layout only
 * when groupOpend is set and the group has children. Otherwise it gets an empty header layout.
 * Children are drawn by the big-image holder when the parent catalogItem has style 51. If not, a
 * child with style 10011 goes to the audio holder and any other child to the video holder. The
 * view-type, layout and binding methods must agree case by case, since recycled views are handed
 * back by type and their tags are cast to a fixed holder class.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class VodAlbumNewsListItemAdapter extends
                                        BaseExpandableListAdapterX<List<String>, Map<String, List<CatalogItem>>, String, CatalogItem> {

  /**
   * Parent catalog entry whose style decides the child layout. The child methods dereference it
   * without a null check, so it must be set before any child is typed or drawn.
   */
  public CatalogItem catalogItem;
  
  /**
   * While false, every group uses the empty header layout and no header data is bound.
   */
  public boolean   groupOpend = false;

  public VodAlbumNewsListItemAdapter() {

  }

  public VodAlbumNewsListItemAdapter(Context context) {

    super(context);
  }

  public VodAlbumNewsListItemAdapter(List<String> parentList, Map<String, List<CatalogItem>> childList, Context context) {

    super(parentList, childList, context);

  }

  @Override
  public View getGroupView(int groupPos, boolean expand, View view, ViewGroup parent) {

    if (view == null){
      // The layout depends on the group type, so a recycled view passed in already has the
      // matching layout.
      view = LayoutInflater.from(mContext).inflate(getGroupViewItemResId(groupPos), null);
    }

    setParentViewData(groupPos, view);

    return view;
  }

  /**
   * Fills the header only under the same condition that picked the titled layout. Empty headers
   * are left exactly as inflated.
   */
  public void setParentViewData(int groupPos, View view) {
    
    //在片单的子节点有内容的情况下才显示片单的头部
    if (groupOpend && getChildrenCount(groupPos) > 0){
      
      VodAlbumGroupViewHolder holder = null;
      
      // The holder is built on a view's first bind and read back from its tag afterwards.
      if (view.getTag() == null){
        
        holder = new VodAlbumGroupViewHolder(view);
        
        view.setTag(holder);
      } else {
        
        holder = (VodAlbumGroupViewHolder) view.getTag();
      }
      
      if (groupPos == 0){
        
        //第一个节点不显示分割线
        holder.parentDivider.setVisibility(View.GONE);
      } else {
        
        //上一个片单有子项时才显示分割线
        if (super.getChildrenCount(groupPos - 1) == 0){
          
          holder.parentDivider.setVisibility(View.GONE);
        } else{
          
          holder.parentDivider.setVisibility(View.VISIBLE);
        }
      }
      
      holder.albumGroupTitle.setText(getGroup(groupPos));
      
      // Bold is set through the text paint on every bind, so recycled headers keep it too.
      holder.albumGroupTitle.getPaint().setFakeBoldText(true);
      
      // The marker color is the main color from the server config, read again on each bind.
      holder.guideMarkBG.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());

    }
  }

  @Override
  public View getChildView(int groupPos, int childPos, boolean lastChild, View view, ViewGroup parent) {

    if (view == null){

      view = LayoutInflater.from(mContext).inflate(getChildItemViewResId(groupPos, childPos), null);
    }

    setChildViewData(groupPos, childPos, lastChild, view);

    return view;
  }

  /**
   * Picks the holder by the same rule as getChildType. A view tagged with a different holder class
   * would fail the cast.
   */
  public void setChildViewData(int groupPos, int childPos, boolean lastChild, View view) {

    CatalogItem item = getChild(groupPos, childPos);

    // Style 51 on the parent overrides each child's own style. Every child then becomes a
    // big-image row built from its logo and name.
    if (catalogItem.getCatalogStyle() == 51) {
      BigImageNoSliceLineHolder holder = (BigImageNoSliceLineHolder) view.getTag();
      if (holder == null) {
        holder = new BigImageNoSliceLineHolder(view, null);
        view.setTag(holder);
      }
      ArticleItem articleItem = new ArticleItem();
      articleItem.setLogo(item.getLogo());
      articleItem.setTitle(item.getCatname());

      holder.setViewHolderData(articleItem, lastChild, catalogItem);
    } else {
      // Any child style other than 10011 goes to the video holder. Both the video and the audio
      // holder are called with position 0.
      if (item.getCatalogStyle() != 10011){
        
        //视频类型的图文
        VodAlbumVideoNewsListHolder holder = null;
        
        if (view.getTag() == null){
          
          holder = new VodAlbumVideoNewsListHolder(view);
          
          view.setTag(holder);
        } else {
          
          holder = (VodAlbumVideoNewsListHolder) view.getTag();
        }
        
        holder.setViewData(0, lastChild, item);
      } else {
        
        //音频类型的图文
        VodAlbumAudioNewsListHolder holder = null;
        
        if (view.getTag() == null){
          
          holder = new VodAlbumAudioNewsListHolder(view);
          
          view.setTag(holder);
        } else {
          
          holder = (VodAlbumAudioNewsListHolder) view.getTag();
        }
        
        holder.setViewData(0, lastChild, item);
      }
    }
  }

  @Override
  public int getGroupTypeCount() {

    // Type 1 is the titled header and type 0 the empty one, as returned by getGroupType.
    return 2;

  }

  @Override
  public int getGroupType(int groupPos) {

    if (groupOpend && getChildrenCount(groupPos) > 0){

      return 1;
    } else {

      return 0;
    }
  }

  @Override
  public int getChildTypeCount() {
    // Type 0 is video, 1 is audio and 2 is big image. getChildType returns only these three.
    return 3;
  }

  @Override
  public int getChildType(int groupPos, int childPos) {

    // The parent style is checked first, so with style 51 the child's own style is never read.
    if (catalogItem.getCatalogStyle() == 51) {
      return 2;
    }

    if (getChild(groupPos, childPos).getCatalogStyle() != 10011){
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Mirrors getChildType. Parent style 51 gives the big-image layout, child style 10011 the audio
   * layout, and anything else the video layout.
   */
  public int getChildItemViewResId(int groupPos, int childPos) {

    if (catalogItem.getCatalogStyle() == 51) {
      return R.layout.appfactoy_listitem_bigimage_nosliceline;
    }

    if (getChild(groupPos, childPos).getCatalogStyle() != 10011){
      return R.layout.aappfactory_itemliststyle_album_videostyle_collection;
    } else {

      return R.layout.aappfactory_itemliststyle_album_audiostyle_collection;
    }
  }

  /**
   * Matches getGroupType: the titled layout for type 1 and the empty layout for type 0.
   */
  public int getGroupViewItemResId(int groupPos) {

    if (groupOpend && getChildrenCount(groupPos) > 0){
      return R.layout.aappfactory_album_grouptitle;
    } else {
      return R.layout.aappfactory_album_groupemptytitle;
    }
    
  }

  /**
   * Both accessors just return what the base class holds.
   */
  @Override
  public Map<String, List<CatalogItem>> getBaseExpandableLisChilds() {
    return super.getBaseExpandableLisChilds();
  }

  @Override
  public List<String> getBaseExpandableListParents() {
    return super.getBaseExpandableListParents();
  }
}
