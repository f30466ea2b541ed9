/*
 * Splits a price by platform into Android and Ios parts; either can be null, so readers must check
 * each one before use.
 */
package com.ixnevex.newsmodule.pay.goodsinfo;

public class Price {
    private Android android;

    private Ios ios;

    public void setAndroid(Android android) {
        this.android = android;
    }

    public Android getAndroid() {
        return android;
    }

    public void setIos(Ios ios) {
        this.ios = ios;
    }

    public Ios getIos() {
        return ios;
    }
}
