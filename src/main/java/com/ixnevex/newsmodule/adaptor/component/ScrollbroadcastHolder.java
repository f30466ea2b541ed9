/*
 * Parses the component's "element" array into ArticleItems and passes them, with the component and
 * its title type, to HorseNightView's refreshData.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.view.HorseNightView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollbroadcastHolder extends BaseViewHolder {
    HorseNightView horseNightView;
    int title_type;
    public ScrollbroadcastHolder(View itemView) {
        super(itemView);
        horseNightView = (HorseNightView) itemView.findViewById(R.id.horsenight);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        List<ArticleItem> dataList = new ArrayList<>();
        try {
            JSONObject orginDataObject = componentItem.orginDataObject;
            JSONArray dataObject =orginDataObject.optJSONArray("element");
            // Non-object entries are skipped. If parsing throws, the items parsed so far are still
            // passed on, and an absent array gives an empty list.
            for (int i = 0; dataObject != null && i < dataObject.length(); i++) {
                JSONObject tempObject = dataObject.optJSONObject(i);
                if (tempObject != null) {
                    ArticleItem articleItem = ArticleItem.parse(tempObject);
                    dataList.add(articleItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        title_type =componentItem.getTitle_type();

        // refreshData runs on every bind, even when the list is empty.
        horseNightView.refreshData(dataList,componentItem, title_type);

    }
}
