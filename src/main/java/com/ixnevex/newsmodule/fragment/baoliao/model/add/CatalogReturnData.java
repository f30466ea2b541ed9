package com.ixnevex.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Payload of the catalog list response.
 */
public class CatalogReturnData {
    /**
     * Null, not empty, when the reply has no catalog key.
     */
    private List<Catalog> catalog;

    public List<Catalog> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<Catalog> catalog) {
        this.catalog = catalog;
    }
}
