/*
 * Adds one CatalogReturnData payload, with getter and setter, to whatever NewBaseBeen already
 * carries.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

public class CatalogListBeen extends NewBaseBeen {
    private CatalogReturnData returnData;

    public CatalogReturnData getReturnData() {
        return returnData;
    }

    public void setReturnData(CatalogReturnData returnData) {
        this.returnData = returnData;
    }
}
