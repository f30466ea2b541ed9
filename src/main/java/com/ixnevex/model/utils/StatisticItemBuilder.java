package com.ixnevex.model.utils;

import android.content.Context;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.model.StatisticItem;

/**
 * Builds the click-statistics record of an opened list item: its id, its column, its type and the
 * time of the click. A null item gives null, which the statistics buffer skips.
 */
public class StatisticItemBuilder {

    public static StatisticItem build(Context context, ArticleItem item, CatalogItem catalog) {
        if (item == null) {
            return null;
        }
        StatisticItem statisticItem = new StatisticItem();
        // The id is stored as text.
        statisticItem.id = String.valueOf(item.getId());
        // With no column known, the record carries a null catalogId.
        statisticItem.catalogId = catalog != null ? catalog.getCatid() : null;
        statisticItem.type = item.getType();
        // Milliseconds since the epoch, taken when the record is built.
        statisticItem.time = System.currentTimeMillis();
        return statisticItem;
    }
}
