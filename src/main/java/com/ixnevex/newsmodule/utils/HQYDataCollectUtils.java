/*
 * Builds a string map of an article's fields for data collection; a null article yields an empty
 * map.
 */
package com.ixnevex.newsmodule.utils;

import android.text.TextUtils;

import com.ixnevex.model.news.ArticleItem;

import java.util.HashMap;
import java.util.Map;

public class HQYDataCollectUtils {
    public static Map<String, String> buildDataCollectParamsMap(ArticleItem articleItem) {
        Map<String, String> params = new HashMap<>();
        if (articleItem == null) {
            return params;
        }

        params.put("resourceId", articleItem.getReferSourceID());
        params.put("resourceTitle", articleItem.getReferName());
        // Numeric ids become strings through concatenation with "".
        params.put("articleId", articleItem.getId() + "");
        // Only the title and URL go through checkEmpty, so a null there becomes ""; the resource
        // id and name are stored as returned, and catalogName is always empty.
        params.put("articleTitle", checkEmpty(articleItem.getTitle()));
        params.put("articleUrl", checkEmpty(articleItem.getUrl()));
        params.put("catalogId", articleItem.getCatalogId() + "");
        params.put("catalogName", "");
        return params;
    }

    private static String checkEmpty(String title) {
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
