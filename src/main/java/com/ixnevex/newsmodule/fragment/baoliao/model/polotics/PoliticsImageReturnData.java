package com.ixnevex.newsmodule.fragment.baoliao.model.polotics;

import java.util.List;

/**
 * Payload of a politics image upload: the ids the server gave the stored images.
 */
public class PoliticsImageReturnData {
    /**
     * Null when the reply carries no returnIDs; the ids are boxed Long values.
     */
    private List<Long> returnIDs;

    public List<Long> getReturnIDs() {
        return returnIDs;
    }

    public void setReturnIDs(List<Long> returnIDs) {
        this.returnIDs = returnIDs;
    }
}
