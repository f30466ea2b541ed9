/*
 * Response model that pairs BaseMode with a Data wrapper whose meta is a CollectionStatusMeta.
 */
package com.ixnevex.newsmodule.model.collection;

public class CollectionStatusMode extends BaseMode {

    private Data<CollectionStatusMeta> data;

    public Data<CollectionStatusMeta> getData() {
        return data;
    }

    public void setData(Data<CollectionStatusMeta> data) {
        this.data = data;
    }
}
