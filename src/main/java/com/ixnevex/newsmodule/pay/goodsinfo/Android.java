package com.ixnevex.newsmodule.pay.goodsinfo;

/**
 * Android side of a Price: the normal and the VIP price of a package.
 */
public class Android {
    /**
     * Both prices are text as given, not numbers; each is null when absent.
     */
    private String price;

    private String vip_price;

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getVip_price() {
        return vip_price;
    }
}
