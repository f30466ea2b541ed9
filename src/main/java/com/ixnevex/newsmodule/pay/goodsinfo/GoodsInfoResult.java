package com.ixnevex.newsmodule.pay.goodsinfo;

/**
 * Reply of the gold-coin charge list: the goods record whose goods_list holds the packages.
 */
public class GoodsInfoResult {
    /**
     * code is 0 when the reply omits it.
     */
    private int code;
    private String message;
    /**
     * data holds the goods record; it stays null when the reply has none.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
