/*
 * Parses the report form's configuration from JSON. Each of five fields is required only when its
 * own sub-object has "required" equal to 1. It also reads a preselected catalog id, which is an
 * empty string when absent, and an optional statement block.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

import org.json.JSONObject;

/**
 * 爆料表单各字段是否必填的配置。
 */
public class BaoLiaoLayerField {
    boolean lanMuMust;
    public boolean contentIsMust;
    public boolean locationMust;
    public boolean phoneMust;
    public boolean realNameMust;
    String select_catalog_id;
    private Statement statement;

    public Statement getStatement() {
        return statement;
    }

    public static BaoLiaoLayerField parseMeta(JSONObject object) {
        BaoLiaoLayerField fieldMeta = new BaoLiaoLayerField();
        fieldMeta.contentIsMust = isRequired(object, "content");
        fieldMeta.locationMust = isRequired(object, "location");
        fieldMeta.phoneMust = isRequired(object, "phone");
        fieldMeta.realNameMust = isRequired(object, "realname");
        fieldMeta.lanMuMust = isRequired(object, "catalogid");
        fieldMeta.select_catalog_id = object.optString("select_catalog_id", "");
        // The statement is always created, so getStatement never returns null; without a statement
        // object it keeps require false and a null title and content.
        fieldMeta.statement = new Statement();
        //statement
        JSONObject statement = object.optJSONObject("statement");
        if (statement != null) {
            fieldMeta.statement.content = statement.optString("content");
            fieldMeta.statement.title = statement.optString("title");
            // The statement is required only when "switch" is exactly 1; a missing switch counts
            // as 0.
            fieldMeta.statement.require = statement.optInt("switch", 0) == 1;
        }
        return fieldMeta;
    }

    /**
     * For example, {"phone":{"required":1}} gives true, while {"phone":{}}, a missing "phone" key
     * or a non-object value gives false.
     */
    private static boolean isRequired(JSONObject object, String key) {
        JSONObject field = object.optJSONObject(key);
        return field != null && field.optInt("required", 0) == 1;
    }

    public boolean isLanMuMust() {
        return lanMuMust;
    }

    public String getSelect_catalog_id() {
        return select_catalog_id;
    }

    public static class Statement {
        private boolean require = false;
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRequire() {
            return require;
        }
    }
}
