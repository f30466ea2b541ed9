/*
 * Generic container pairing an adaptor object with a holder object through plain getters and
 * setters; the fields are protected so subclasses can read them directly.
 */
package com.ixnevex.reslib.util;

/**
 * 缓存标签,增强view层次
 */
public class ViewHolder<Adaptor, Holder> {
    protected Adaptor adaptor;
    protected Holder holder;
    public Adaptor getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(Adaptor adaptor) {
        this.adaptor = adaptor;
    }

    public Holder getHolder() {
        return holder;
    }

    public void setHolder(Holder holder) {
        this.holder = holder;
    }
}
