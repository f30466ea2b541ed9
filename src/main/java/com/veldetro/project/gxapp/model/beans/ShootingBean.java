package com.veldetro.project.gxapp.model.beans;


/**
 * A shooting mode choice.
 */
public class ShootingBean {
    private int icon;
    private String name;
    /**
     * Whether this mode is the picked one; false until set.
     */
    private boolean check;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
