package com.zc;

/**
 * One row of a department's contacts page: type 1 search bar, 2 top-level department strip,
 * 3 a sub-department (data: Department), 4 divider, 5 a person (data: ContactItem); isLast marks
 * the last sub-department.
 */
public class ZCContactViewItem {
    private int type;
    private Object data;
    /**
     * Only read for sub-department rows.
     */
    private boolean isLast;

    /**
     * The no-argument constructor leaves type 0, which no row handles.
     */
    public ZCContactViewItem() {
    }

    /**
     * The type must match data: Department for 3, ContactItem for 5, null for the others.
     */
    public ZCContactViewItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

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
