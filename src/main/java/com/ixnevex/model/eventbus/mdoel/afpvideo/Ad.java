package com.ixnevex.model.eventbus.mdoel.afpvideo;

/**
 * One VAST ad: its id and the in-line ad it carries.
 */
public class Ad {
    private int id;
    /**
     * Named exactly like the VAST element InLine; the getter and setter keep bean casing.
     */
    private InLine InLine;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public InLine getInLine() {
        return InLine;
    }

    public void setInLine(InLine inLine) {
        this.InLine = inLine;
    }
}
