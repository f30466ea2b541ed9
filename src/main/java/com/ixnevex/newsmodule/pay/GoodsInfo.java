package com.ixnevex.newsmodule.pay;

import org.json.JSONObject;

/**
 * What the pay service says of one goods for the user (the "data" of userGainAccess): whether it is
 * bought (status) and its prices by platform; originData keeps the text it was read from.
 */
public class GoodsInfo {

    private boolean status;

    private Goods goods;

    private String originData;

    public static GoodsInfo getGoodsInfo(String data) {
        GoodsInfo info = new GoodsInfo();
        // Stored before parsing, so originData keeps the text even when parsing fails.
        info.originData = data;
        try {
            // Null or malformed text throws here; the error is printed and a GoodsInfo with status
            // false and no goods is still returned.
            JSONObject json = new JSONObject(data);
            info.status = json.optBoolean("status");
            // goods stays null when the key is missing or is not an object.
            JSONObject goods = json.optJSONObject("goods");
            if (goods != null) {
                info.goods = new Goods();
                // Each platform's price is null when its object is missing.
                info.goods.android = Price.read(goods.optJSONObject("android"));
                info.goods.ios = Price.read(goods.optJSONObject("ios"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean isStatus() {
        return status;
    }

    public Goods getGoods() {
        return goods;
    }

    public String getOriginData() {
        return originData;
    }

    public static class Goods {
        private Price android;
        private Price ios;

        public Price getAndroid() {
            return android;
        }

        public Price getIos() {
            return ios;
        }
    }

    public static class Price {
        private String price;
        private String vip_price;

        /**
         * Null in gives null out, so callers have to check each platform.
         */
        static Price read(JSONObject json) {
            if (json == null) {
                return null;
            }
            Price p = new Price();
            // The null fallbacks keep a missing price null rather than an empty string.
            p.price = json.optString("price", null);
            p.vip_price = json.optString("vip_price", null);
            return p;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }
    }
}
