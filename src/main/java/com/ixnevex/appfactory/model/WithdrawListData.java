package com.ixnevex.appfactory.model;

import java.util.List;

/**
 * A page of withdrawal records ("data" of the reply, read with Gson).
 */
public class WithdrawListData {
    /**
     * There is no setter because Gson fills the field. It stays null when the reply holds no
     * "meta" list.
     */
    private List<WithdrawData> meta;

    public List<WithdrawData> getMeta() {
        return meta;
    }
}
