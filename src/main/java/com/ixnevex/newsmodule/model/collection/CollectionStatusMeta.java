package com.ixnevex.newsmodule.model.collection;

/**
 * Collection status of one item: the collection id and is_collection (1 collected).
 */
public class CollectionStatusMeta {

    private int id;
    /**
     * An int flag rather than a boolean; the default 0 reads as not collected.
     */
    private int is_collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }
}
