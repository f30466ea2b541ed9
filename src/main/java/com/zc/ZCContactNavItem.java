package com.zc;

/**
 * One row of the contacts start page: type 1 search bar, 2 top-level strip, 3 header, 4 a
 * department (data: its JSONObject), 5 the frequent-contacts title, 6 a frequent contact (data:
 * its ContactItem); isLast marks the last department.
 */
public class ZCContactNavItem {
    /**
     * Must hold one of the view types that ZCContactsNavAdapter creates holders for; any other
     * value gets an empty row.
     */
    private int type;
    /**
     * Cast by the adapter according to type, so it must match the type set.
     */
    private Object data;
    private boolean isLast;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
