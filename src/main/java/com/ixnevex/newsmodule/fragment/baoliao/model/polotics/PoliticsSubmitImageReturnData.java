/*
 * Adds a single PoliticsImageReturnData object to the BaseBeen fields, unlike
 * SubmitImageReturnData, which holds a list.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.polotics;

import com.ixnevex.newsmodule.fragment.baoliao.model.add.BaseBeen;

public class PoliticsSubmitImageReturnData extends BaseBeen{

    private PoliticsImageReturnData data;

    public PoliticsImageReturnData getData() {
        return data;
    }

    public void setData(PoliticsImageReturnData data) {
        this.data = data;
    }

}
