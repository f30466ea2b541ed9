/*
 * Binds one catalog section: a title with a theme-coloured marker, a more link that opens the
 * catalog, and an embedded grid of its articles. The grid's adapter is created on the first bind
 * and kept in the grid's tag. Each later bind swaps in the new article list, replaces the click
 * listener and invalidates the data, and a second redraw and relayout is posted 1200 ms later.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class JingHuaItemViewHolder extends BaseViewHolder {
    public final ImageView leftImgView;
    public final TextView catalogName;
    public final TextView moreNews;
    public final EmbedGridView jinghuaItemGridView;
    public View jinghua_list_title;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the holder, so the
     * delayed runnable runs on that thread.
     */
    protected Handler handler = new Handler();

    public JingHuaItemViewHolder(View convertView) {
        super(convertView);

        leftImgView = (ImageView) convertView.findViewById(R.id.leftImgView);
        catalogName = (TextView) convertView.findViewById(R.id.catalogName);
        moreNews = (TextView) convertView.findViewById(R.id.moreNews);

        jinghuaItemGridView = (EmbedGridView) convertView.findViewById(R.id.jinghuaItemGridView);
        jinghua_list_title = convertView.findViewById(R.id.jinghua_list_title);
    }

    public void setItemJingHuaData(JingHuaItem item, Context mContext) {
        catalogName.setText(item.catalogItem.getCatname());

        // A new listener is attached on each bind so the link always opens the current section's
        // catalog.
        MoreListener listener = new MoreListener(item.catalogItem);
        moreNews.setOnClickListener(listener);

        String mColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor();
        // The config colour must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
        // it throws IllegalArgumentException.
        int mMainThemeColor = Color.parseColor(mColor);
        leftImgView.setBackgroundColor(mMainThemeColor);

        JingHuaGridItemAdaptor adaptor;
        // The adapter is created once per grid view and kept in its tag, so recycled sections
        // reuse it.
        if (jinghuaItemGridView.getTag() == null) {
            adaptor = new JingHuaGridItemAdaptor(mContext);
            jinghuaItemGridView.setTag(adaptor);
            jinghuaItemGridView.setAdapter(adaptor);
        }

        adaptor = (JingHuaGridItemAdaptor) jinghuaItemGridView.getTag();

        adaptor.setListContentData(item.articleItems);

        // The listener is built from the same articleItems given to the adapter, so grid positions
        // map to the right articles.
        jinghuaItemGridView.setOnItemClickListener(new GridItemListener(item.articleItems, item.catalogItem));

        adaptor.notifyDataSetInvalidated();
        // Each bind posts its own runnable, so binding a section several times queues several
        // delayed redraws of the grid.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                jinghuaItemGridView.invalidate();
                jinghuaItemGridView.requestLayout();
            }
        }, 1200);

    }
}
