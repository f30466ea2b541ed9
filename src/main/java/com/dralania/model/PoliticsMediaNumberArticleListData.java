/*
 * Extends the base article-list parse with an optional list style read from
 * data.politics_spider_list_style. The style keeps a background image, two widths with their px
 * suffix removed, and a parsed text colour.
 */
package com.dralania.model;

import android.graphics.Color;

import com.ixnevex.model.news.ArticleListDataWithAdv;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsMediaNumberArticleListData extends ArticleListDataWithAdv {

    public PoliticsSpiderListStyle politics_spider_list_style;

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);

        // Fallback colour, kept whenever text_color is absent or fails to parse.
        int textColor = 0xffea5455;

        try {
            // When there is no data object, the next line throws. The catch below swallows that,
            // and the style stays null.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONObject styleObject = dataObject.optJSONObject("politics_spider_list_style");
            if (styleObject == null) {
                return;
            }
            politics_spider_list_style = new PoliticsSpiderListStyle();
            politics_spider_list_style.back_img = styleObject.optString("back_img");
            // The keys are read exactly as spelled. optString gives an empty string for an absent
            // key, and a value such as 120px becomes 120.
            politics_spider_list_style.left_width = styleObject.optString("left_witdh").replace("px",
                "");
            politics_spider_list_style.right_width = styleObject.optString("right_witdh").replace(
                "px", "");

            textColor = Color.parseColor(styleObject.optString("text_color"));
        } catch (Exception ignored) {
        }
        // This runs outside the try, so a style built before a failure still gets the fallback
        // colour.
        if (politics_spider_list_style != null) {
            politics_spider_list_style.text_color = textColor;
        }
    }

    public static class PoliticsSpiderListStyle {
        String back_img;
        String left_width;
        String right_width;
        int text_color;

        public int getText_color() {
            return text_color;
        }

        public String getBack_img() {
            return back_img;
        }

        public String getLeft_width() {
            return left_width;
        }

        public String getRight_width() {
            return right_width;
        }
    }
}
