/*
 * Adapts an article list for a drama catalog in one of two modes. When the catalog has a nonzero
 * style, the whole list is drawn as one grid in the row at position 0 and every other row is
 * collapsed. Otherwise each row is handed to the base adaptor's decideViewHolderData.
 * setNewsTypeViewHolderData caches a DramaNewsListViewHolder in the row's tag. It shows either the
 * extra style (style above 0) or, after any CMS custom style is tried, the default style,
 * inflating each view stub on first use.
 */
package com.ixnevex.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * 综艺列表父类 的外层容器适配器
 *
 */
public class DramanewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {



    public DramanewsListItemStyleAdaptor(){
        super();
    }

    public DramanewsListItemStyleAdaptor(Context mContext) {
        super(mContext);
    }

    public DramanewsListItemStyleAdaptor(Context mContext,CatalogItem catalogItem) {
        super(mContext,catalogItem);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; the layout is chosen per
        // item by getLayoutResID(ArticleItem).
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)),null);
        }
        setViewHolderData(convertView,position);
        return convertView;
    }

    public void setViewHolderData(View convertView, int position){

        if(catalogItem!=null&&catalogItem.getCatalogStyle()!=0){
            DramaGridIitemViewHoder gridIitemViewHoder;

            if (convertView.getTag()==null){
                gridIitemViewHoder = new DramaGridIitemViewHoder(convertView);
                convertView.setTag(gridIitemViewHoder);
            }else {
                gridIitemViewHoder =(DramaGridIitemViewHoder)convertView.getTag();
            }

            // Rows after the first are hidden and shrunk to 1 px high, because row 0 alone shows
            // the grid with the full list.
            if(position!=0){
                convertView.setVisibility(View.GONE);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }else{
                convertView.setVisibility(View.VISIBLE);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setGridItemData(gridIitemViewHoder);
        }else {
            ArticleItem item = getItem(position);
            decideViewHolderData(convertView,item,position);
        }

    }
    public void setGridItemData(DramaGridIitemViewHoder gridIitemViewHoder){

        // The whole content list is passed to the grid, not just this row's item.
        gridIitemViewHoder.DramaGridIitemViewHoder(mContentListData,mContext,catalogItem);

    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup parentView, ArticleItem articleItem, int itemPosition) {
        // The holder is created once per row view and reused from its tag on rebind.
        DramaNewsListViewHolder extraHolder = (DramaNewsListViewHolder)parentView.getTag();
        if (extraHolder == null){
            extraHolder = new DramaNewsListViewHolder(parentView);
            parentView.setTag(extraHolder);
        }
         setViewHolderData(parentView,extraHolder,articleItem);
    }

    public void setViewHolderData(View convertView,DramaNewsListViewHolder dramaNewsListViewHolder,ArticleItem itemValue){

        // This is hidden first so that a custom-style view left from a previous bind of this row
        // does not stay visible.
        dramaNewsListViewHolder.cmsFieldStyleHolder.hide();
        int catalogStyle = 0;
        if(catalogItem!=null){
            catalogStyle = catalogItem.getCatalogStyle();
        }

        if(catalogStyle>0){// 栏目第一个模块视频另外展示
            dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.VISIBLE);
            dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.GONE);
            dramaNewsListViewHolder.hideExtraStyleAllChildView();

            // The stub is inflated only once, after which the field points to the inflated view.
            // initExtraVideoStyle1Holder must run after that swap so its tag holder wraps the real
            // layout.
            if (dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                View inflateView = ((ViewStub) dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1).inflate();
                dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 = inflateView;
                dramaNewsListViewHolder.extraStyleHolder.initExtraVideoStyle1Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1, dramaNewsListViewHolder.extraStyleHolder.extraVideoStyle1Holder, itemValue);



        }else{//默认第一个model是视频新闻

            //自定义新闻样式处理
            if (itemValue.getCmsCustomStyle() != null && itemValue.getCmsCustomStyle().getType() != 0){
                // When the custom style is applied, the method stops here and leaves the default
                // container untouched.
                boolean customStyle = dramaNewsListViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(itemValue);
                if (customStyle){
                    return;
                }
            }

            dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.GONE);
            // The default layout gets the same one-time stub inflation, followed by building or
            // reusing its holder.
            if (dramaNewsListViewHolder.baseVideoStyleLayout instanceof ViewStub) {
                View inflateView = ((ViewStub) dramaNewsListViewHolder.baseVideoStyleLayout).inflate();
                dramaNewsListViewHolder.baseVideoStyleLayout = inflateView;
                dramaNewsListViewHolder.initDefaultStyleHolder();
            }
            dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.VISIBLE);
            dramaNewsListViewHolder.hideDefaultStyleAllChildView();

            setBaseNewsItemData((ViewGroup) dramaNewsListViewHolder.baseVideoStyleLayout,dramaNewsListViewHolder.defaultStyleHolder,itemValue);

            // When no special mark is set on the label, it falls back to the outgunned string
            // resource.
            boolean flag = dramaNewsListViewHolder.setSpecialCustomMark(itemValue, dramaNewsListViewHolder.defaultStyleHolder.newsTypeLabel);
            if (!flag){
                dramaNewsListViewHolder.defaultStyleHolder.newsTypeLabel.setText(convertView.getResources().getString(R.string.outgunned));
            }
            dramaNewsListViewHolder.defaultStyleHolder.generateNewsTypeBg(dramaNewsListViewHolder.defaultStyleHolder.newsTypeLabel);
            dramaNewsListViewHolder.defaultStyleHolder.newsTypeLabel.setVisibility(View.VISIBLE);

            dramaNewsListViewHolder.defaultStyleHolder.videoPlayIcon.setVisibility(View.GONE) ;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem articleItem) {
      // Types 10086 and 1001011 use the parent's layout, and type 14 uses the grid layout only
      // when the catalog style is nonzero. Every other type, and type 14 with style 0, uses the
      // collection layout.
      int type = articleItem.getType();
      switch (type){
          case 10086:
          case 1001011:
              return super.getLayoutResID(articleItem);
          case 14:
              if(catalogItem!=null&&catalogItem.getCatalogStyle()!=0){
                  return R.layout.aappfactory_drama_griditem;
              }else {
                  return R.layout.aappfactory_itemliststyle_video_collection;
              }

      }
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

}
