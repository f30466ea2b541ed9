/*
 * Holds display-ready values for one goods entry, all kept as strings: a count, a timeout,
 * separate Android and iOS prices, and an iOS goods id. Nothing converts or checks these values;
 * they are stored and returned exactly as set.
 */
package com.ixnevex.newsmodule.pay.goodsinfo;

public class Render_info {
    private String goods_name;

    private String count;

    private String spu_id;

    private String spu_name;

    /**
     * Timeout and count are text here, while Goods_attr_info keeps timeout as an int, so any
     * conversion between the two is left to callers.
     */
    private String timeout;

    /**
     * Prices are already flattened to one string per platform, unlike the Price tree reached from
     * Goods_attr_info.
     */
    private String android_price;

    private String ios_price;

    private String ios_goods_id;

    private String content_type;

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_name(String spu_name) {
        this.spu_name = spu_name;
    }

    public String getSpu_name() {
        return spu_name;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setAndroid_price(String android_price) {
        this.android_price = android_price;
    }

    public String getAndroid_price() {
        return android_price;
    }

    public void setIos_price(String ios_price) {
        this.ios_price = ios_price;
    }

    public String getIos_price() {
        return ios_price;
    }

    public void setIos_goods_id(String ios_goods_id) {
        this.ios_goods_id = ios_goods_id;
    }

    public String getIos_goods_id() {
        return ios_goods_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_type() {
        return content_type;
    }
}
