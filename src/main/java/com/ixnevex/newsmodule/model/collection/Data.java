/*
 * Generic wrapper that holds a single meta value of any type.
 */
package com.ixnevex.newsmodule.model.collection;

public class Data<T> {

    private T  meta;

    public T getMeta() {
        return meta;
    }

    public void setMeta(T meta) {
        this.meta = meta;
    }
}
