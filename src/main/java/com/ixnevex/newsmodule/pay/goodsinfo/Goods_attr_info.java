/*
 * Groups one goods entry's attributes: an int timeout, a count kept as text, a Price tree split by
 * platform, and a Render_info.
 */
package com.ixnevex.newsmodule.pay.goodsinfo;

public class Goods_attr_info {
    /**
     * Unlike Render_info's timeout, which is a String, this one is an int and reads 0 when it was
     * never set.
     */
    private int timeout;

    private String count;

    private Price price;

    private Render_info render_info;

    public void setPrice(Price price) {
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setRender_info(Render_info render_info) {
        this.render_info = render_info;
    }

    public Render_info getRender_info() {
        return render_info;
    }
}
