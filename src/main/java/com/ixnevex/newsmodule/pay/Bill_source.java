/*
 * Holds four strings describing where a bill came from: category, meta, operation and avatar. Each
 * is set and read through plain accessors with no checks or conversion, and GivenMoneyItem carries
 * one of these per record.
 */
package com.ixnevex.newsmodule.pay;

/**
 * 账单来源
 */
public class Bill_source {
    private String category;
    private String meta;
    private String operation;

    private String avatar;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMeta() {
        return meta;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }


    /**
     * 头像
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
