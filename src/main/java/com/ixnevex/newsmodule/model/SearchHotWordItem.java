/*
 * Holds one hot search word entry as three strings (hotName, addTime and orderFlag), with a full
 * constructor and a getter/setter pair for each field.
 */
package com.ixnevex.newsmodule.model;

/**
 * 热门搜索单项
 *
 */
public class SearchHotWordItem {
    public String addTime;
    public String hotName;
    public String orderFlag;

    /**
     * Leaves all three fields null until they are set.
     */
    public SearchHotWordItem(){

    }

    /**
     * The arguments are taken in the order addTime, hotName, orderFlag, so callers must pass them
     * in that order.
     */
    public SearchHotWordItem(String addTime,String hotName,String orderFlag){
        this.addTime = addTime;
        this.hotName = hotName;
        this.orderFlag = orderFlag;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }
}
