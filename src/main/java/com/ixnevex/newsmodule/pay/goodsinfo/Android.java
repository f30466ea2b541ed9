package com.ixnevex.newsmodule.pay.goodsinfo;

/**
 * Android side of a Price, with a normal and a VIP price (the same shape as Ios).
 */
public class Android {
    private Price price;

    private Vip_price vip_price;

    public void setPrice(Price price) {
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }

    public void setVip_price(Vip_price vip_price) {
        this.vip_price = vip_price;
    }

    public Vip_price getVip_price() {
        return vip_price;
    }
}
