package com.ixnevex.newsmodule.pay.goodsinfo;

/**
 * VIP price pair by platform; either side may be null.
 */
public class Vip_price {
    /**
     * Android and Ios are this package's classes, not platform types.
     */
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
