/*
 * Grid adapter that inflates jinghua_item_twopic cells for the ArticleItems held by BaseAdaptor.
 * Each cell's image is sized to half the usable screen width at 16:9, and the logo is loaded into
 * it with rounded corners. The title is built by payTips, and a video duration label is shown or
 * hidden depending on the item type and the server's content-list video style.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.GlideRoundTransform;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class JinghuaItemGridViewAdapter extends BaseAdaptor<ArticleItem> {

    public JinghuaItemGridViewAdapter(){}
    public JinghuaItemGridViewAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Caches the three child views of a cell; it is stored as the view tag so recycled convert
     * views skip findViewById.
     */
    class Viewhoder {

        ImageView farming_list_item_headpic2;
        TextView farming_list_item_title2;
        TextView videoDurationTxt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhoder viewhoder;
        View currentView = convertView;
        if (currentView == null) {
            viewhoder = new Viewhoder();
            currentView = LayoutInflater.from(mContext).inflate(R.layout.jinghua_item_twopic, parent, false);
            viewhoder.farming_list_item_headpic2 = (ImageView) currentView.findViewById(R.id.farming_list_item_headpic2);
            viewhoder.farming_list_item_title2 = (TextView) currentView.findViewById(R.id.farming_list_item_title2);
            viewhoder.videoDurationTxt = (TextView) currentView.findViewById(R.id.videoDurationTxt);
            currentView.setTag(viewhoder);
        }

        viewhoder = (Viewhoder) currentView.getTag();

        setSize(viewhoder.farming_list_item_headpic2);
        // The default background sits behind the image while Glide loads the logo.
        viewhoder.farming_list_item_headpic2.setBackgroundResource(DefaultBgUtil.getDefaultImageBg(mContext));
        ArticleItem item = mContentListData.get(position);

        GlideUtils.loadUrl(item.getLogo(), viewhoder.farming_list_item_headpic2, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false,
                new GlideRoundTransform(mContext,mContext.getResources().getDimension(R.dimen.defaultloading_roundradius)));
        PayTipsUtilsKt.payTips(viewhoder.farming_list_item_title2, mContext.getResources().getText(R.string.pay_a_pei), item,mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        //顶部视频标签
        item = mContentListData.get(position);
        // The label is shown when the item type is 5, 9 or 11 and the style is "3", or whenever
        // the style is "4". Its text is prop4, and an empty prop4 hides it again.
        if(item != null && (item.getType() == 5
                || item.getType() == 11
                || item.getType() == 9)
                && "3".equals(getNewsTypeListStyle()) || "4".equals(getNewsTypeListStyle())){
            viewhoder.videoDurationTxt.setVisibility(View.VISIBLE);
            String videoDurationString = item.getProp4();
            viewhoder.videoDurationTxt.setText(videoDurationString);
            if(TextUtils.isEmpty(videoDurationString)) viewhoder.videoDurationTxt.setVisibility(View.GONE);
        }else{
            viewhoder.videoDurationTxt.setVisibility(View.GONE);
        }

        return currentView;
    }

    public String getNewsTypeListStyle(){
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video();
    }

    /**
     * Only the height is set. The screen width, minus the horizontal gap and both side margins, is
     * halved for two columns and divided by 16/9. For example, 1080 px minus 20 and 2×30 leaves
     * 1000, so a 500 px half gives a height of 281.
     */
    protected  void setSize(ImageView imageView) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        width = width - mContext.getResources().getDimensionPixelSize(R.dimen.item_jinghua_gridhorzialgap)
                - mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        float ratio = 16.0F / 9.0F;
        layoutParams.height = (int) (width / 2.0 / ratio);
        imageView.requestLayout();
    }
}
