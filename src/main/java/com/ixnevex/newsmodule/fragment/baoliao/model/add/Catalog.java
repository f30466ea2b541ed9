package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * A tip-off column the user can post into.
 */
public class Catalog {
    /**
     * A string here, while BaoLiaoMeta.catalogId is an int.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
