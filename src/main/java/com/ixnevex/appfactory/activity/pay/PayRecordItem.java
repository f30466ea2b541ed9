/*
 * Holds one payment record: trade, user, price, state, client and product fields, plus a bill
 * source kept both as raw text and, when it parses, as a JSONObject. Values are filled in through
 * setters, and only setBill_source does more than store its argument.
 */
package com.ixnevex.appfactory.activity.pay;

import org.json.JSONObject;

public class PayRecordItem {
    private String trade_id;            //交易流水号
    private String payment_time;
    private String user_id;             //用户编号
    private String trade_price;         //交易金额
    /**
     * The state is a plain int, and its readable form is kept separately in type_title.
     */
    private int type;                   //订单状态
    private String client;              //客户端
    private String content_name;        //商品名称
    private String goods_name;          //商品栏目名称
    /**
     * Raw bill-source text; see setBill_source for how its JSON form is kept alongside.
     */
    private String bill_source;          //账单来源
    private String spu_id;              //商品编号
    private String spu_name;            //商品名称
    private String spu_class;           //商品标签
    private String goods_id;            //交易商品编号
    /**
     * Parsed form of bill_source, written only by setBill_source. It stays null until a parsable
     * string is set, and a later unparsable string leaves the previous object in place.
     */
    public JSONObject bill_sourceJson;
    private String type_title;          //交易状态的标题描述
    /**
     * Display form of the payment time, stored apart from the raw payment_time and never derived
     * from it in this class.
     */
    private String payment_time_format; //支付时间

    public PayRecordItem(){

    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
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

    public void setSpu_class(String spu_class) {
        this.spu_class = spu_class;
    }

    public String getSpu_class() {
        return spu_class;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * Stores the raw text first, then tries to parse it. Any exception from parsing, such as text
     * that is not a JSON object, is printed and swallowed, so callers see no error and must check
     * bill_sourceJson themselves.
     */
    public void setBill_source(String bill_source) {
        this.bill_source = bill_source;
        try {
            bill_sourceJson = new JSONObject(bill_source);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getBill_source() {
        return bill_source;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getType_title() {
        return type_title;
    }

    public void setPayment_time_format(String payment_time_format) {
        this.payment_time_format = payment_time_format;
    }

    public String getPayment_time_format() {
        return payment_time_format;
    }
}
