/*
 * Wraps a layout holding a grid and a title view. The same-named void method fills the grid with a
 * content list. It creates a JingHuaGridItemAdaptor once and keeps it in the grid's tag, so later
 * calls reuse it. It then sets a click listener bound to the new list and catalog.
 */
package com.ixnevex.newsmodule.adaptor.drama;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.jinghua.GridItemListener;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;

import java.util.List;

public class DramaGridIitemViewHoder {

    public final GridView jinghuaItemGridView;
    public  View jinghua_list_title;
    protected Handler handler = new Handler();

    public DramaGridIitemViewHoder(View convertView) {
        jinghuaItemGridView= (GridView)Utility.findViewById(convertView,R.id.jinghuaItemGridView);
        jinghua_list_title=convertView.findViewById(R.id.jinghua_list_title);

    }

    /**
     * Despite its name this is an ordinary void method, not a constructor. It returns early,
     * scheduling nothing, when the layout has no grid view.
     */
    public void DramaGridIitemViewHoder(List<ArticleItem> contentList, Context mContext, CatalogItem catalogItem){


        if (jinghuaItemGridView==null){
            return;
        }else if (jinghuaItemGridView.getTag()==null){
            JingHuaGridItemAdaptor jingHuaGridItemAdaptor = new JingHuaGridItemAdaptor(mContext);
            jinghuaItemGridView.setTag(jingHuaGridItemAdaptor);
            jinghuaItemGridView.setAdapter(jingHuaGridItemAdaptor);
        }
        JingHuaGridItemAdaptor adaptor = (JingHuaGridItemAdaptor) jinghuaItemGridView.getTag();

            adaptor.setListContentData(contentList);
            jinghuaItemGridView.setOnItemClickListener(new GridItemListener(contentList,catalogItem));
            adaptor.notifyDataSetInvalidated();
        // After 1200 ms the grid is invalidated and re-laid out on the looper of the thread that
        // built this holder.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jinghuaItemGridView.invalidate();
                jinghuaItemGridView.requestLayout();
            }
        },1200);
    }
}
