package com.ixnevex.appfactory.model;

/**
 * One withdrawal record, fields named as in the server reply (read with Gson).
 */
public class WithdrawData {
    /**
     * The names must match the reply's keys, because Gson maps by field name.
     */
    private String status_title;
    private String apply_time_format;
    /**
     * Kept as the server's string and never parsed as a number.
     */
    private String money;

    public String getStatus_title() {
        return status_title;
    }

    public String getApply_time_format() {
        return apply_time_format;
    }

    public String getMoney() {
        return money;
    }
}
