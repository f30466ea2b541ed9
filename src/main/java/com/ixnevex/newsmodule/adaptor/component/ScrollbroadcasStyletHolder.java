/*
 * Parses the component's "element" array into ArticleItems, attaching each raw JSON object as the
 * item's extendField. It then hands the list, the component and its title type to
 * HorseNightTwoView's refreshData.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.view.HorseNightTwoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollbroadcasStyletHolder extends BaseViewHolder {
    HorseNightTwoView horseNightView;
    int title_type;
    public ScrollbroadcasStyletHolder(View itemView) {
        super(itemView);
        horseNightView = (HorseNightTwoView) itemView.findViewById(R.id.horsenight1);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        List<ArticleItem> dataList = new ArrayList<>();
        try {
            JSONObject orginDataObject = componentItem.orginDataObject;
            JSONArray dataObject = orginDataObject.optJSONArray("element");
            for (int i = 0; dataObject != null && i < dataObject.length(); i++) {
                // Non-object entries are skipped. A missing array gives an empty list, and if
                // parsing throws, the items parsed before the error are kept; the view is still
                // refreshed either way.
                JSONObject context = dataObject.optJSONObject(i);
                if (context != null) {
                    ArticleItem articleItem = ArticleItem.parse(context);
                    articleItem.extendField = context;
                    dataList.add(articleItem);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        title_type = componentItem.getTitle_type();

        // refreshData runs on every bind, even when the list is empty.
        horseNightView.refreshData(dataList, componentItem, title_type);

    }
}
