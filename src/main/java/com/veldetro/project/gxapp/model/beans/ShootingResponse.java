package com.veldetro.project.gxapp.model.beans;


/**
 * Posted when a shooting mode is picked: the modes and the picked position.
 */
public class ShootingResponse {
    /**
     * setList keeps the given list itself, so later changes to that list show here.
     */
    private java.util.ArrayList<ShootingBean> list;
    /**
     * The index of the picked mode in list; keep it within the list's bounds.
     */
    private int postion;

    public java.util.ArrayList<ShootingBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<ShootingBean> list) {
        this.list = list;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
