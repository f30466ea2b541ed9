/*
 * Response model that pairs BaseMode with a Data wrapper whose meta is a CollectionMeta.
 */
package com.ixnevex.newsmodule.model.collection;

public class CollectionMode extends BaseMode {

    private Data<CollectionMeta> data;

    public Data<CollectionMeta> getData() {
        return data;
    }

    public void setData(Data<CollectionMeta> data) {
        this.data = data;
    }
}
