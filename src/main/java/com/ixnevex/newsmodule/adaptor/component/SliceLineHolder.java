/*
 * Sizes and colours a divider strip from a component: the strip takes the component's colour and a
 * height that keeps the component's width-to-height ratio across the full screen width.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Color;
import android.view.View;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SliceLineHolder extends BaseViewHolder {
    /**
     * Field initializers run after the BaseViewHolder constructor returns, so rootView is read
     * from the superclass by then.
     */
    View sliceLine = Utility.findViewById(rootView, R.id.sliceLine);

    public SliceLineHolder(View itemView) {
        super(itemView);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        List<ArticleItem> bannerData = new ArrayList<>();
        try {
            JSONArray tempArray = null;
            JSONObject orginDataObject = componentItem.orginDataObject;
            Log.i("msg通栏横幅的东西都有 ++++++++++++    "+orginDataObject.toString());
               tempArray = orginDataObject.optJSONArray("element");
            for (int i = 0; tempArray != null && i < tempArray.length(); i++) {
                JSONObject tempObject = tempArray.optJSONObject(i);
                if (tempObject != null) {
                    ArticleItem articleItem = ArticleItem.parse(tempObject);
                    bannerData.add(articleItem);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取图片的高
        float ratio = componentItem.getWidth() / (componentItem.getHeight() * 1.0f);
        sliceLine.setBackgroundColor(Color.parseColor(componentItem.getColor()));

        // For example, a 750×10 component on a 1080 px screen has a ratio of 75 and a height of 14
        // px. A zero component height makes the ratio infinite or NaN; either casts to 0 here,
        // which is then raised to 1.
        int height = (int) (getContext().getResources().getDisplayMetrics().widthPixels / ratio);
        // 至少显示1像素
        if(height<=0){
            height=1;
        }
        sliceLine.getLayoutParams().height=height;
        sliceLine.requestLayout();
    }
}
