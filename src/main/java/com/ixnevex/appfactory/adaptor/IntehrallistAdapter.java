/*
 * Fills a points-list row from an ArticleItem. The row shows an icon loaded from the item's icon
 * URL, the title, and the content with a leading "+". Items of type 1 color the amount and the
 * gold button with the app's main color from the server config. Every other type gets a fixed grey
 * text and the gold_0 drawable for all states of the gold button.
 */
package com.ixnevex.appfactory.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 积分列表适配器
 */
public class IntehrallistAdapter extends BaseAdaptor<ArticleItem> {
    public IntehrallistAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is set again on each call, and both color branches
        // set the text color and the button image.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_integral_list, null);
        }
        NetImageViewE aerialView = (NetImageViewE) convertView
                .findViewById(R.id.item_integral_view);
        TextView nameView = (TextView) convertView
                .findViewById(R.id.item_integral_text);
        TextView conView = (TextView) convertView
                .findViewById(R.id.item_integral_text1);
        ImageButtonX gold = (ImageButtonX) convertView.findViewById(R.id.item_integral_gold);

        // The placeholder is assigned and applied before loading starts.
        aerialView.defaultDrawable = AppFactoryGlobalConfig
                .getDefaultImageLoadDrawable();
        aerialView.setDefaultRes();
        aerialView.load(mContentListData.get(position).getIcon());
        aerialView.setScaleType(ImageView.ScaleType.FIT_XY);
        nameView.setText(mContentListData.get(position).getTitle());
        // The content is shown as text with a plus sign in front, so content "10" appears as
        // "+10".
        conView.setText("+" + mContentListData.get(position).getContent());
        if (mContentListData.get(position).getType() == 1) {
            // Fetched from the server config on each call, so the color follows the current
            // config.
            int color = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
            conView.setTextColor(color);
            // The same color is passed for both tint arguments.
            gold.setTint(color, color);
        } else {
            conView.setTextColor(0xff999999);
            Drawable drawable = convertView.getResources().getDrawable(R.drawable.gold_0);
            // The same drawable is used for normal, pressed and disabled states, and
            // updateEffDrawable then applies the three fields.
            gold.normalImg = drawable;
            gold.pressImg = drawable;
            gold.unenableImg = drawable;
            gold.updateEffDrawable();
        }
        return convertView;
    }
}
