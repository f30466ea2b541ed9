package com.renbelor.player;

/**
 * A hotspot on the panorama: its id, its type (2 = a hotspot that stays across scene changes),
 * the image it shows (a file path or drawable ids for the normal and the selected state).
 */
public class UVHotspot {
    private String ID;
    private int type;
    private String path;
    private int normaldrawID;
    /**
     * Stays 0 until set, and BitmapLoader treats an id of 0 or less as no drawable.
     */
    private int selectedDrawID;

    /**
     * ID and type are fixed here. path stays null and the drawable ids stay 0 until their setters
     * are called.
     */
    public UVHotspot(String ID, int type) {
        this.ID = ID;
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getNormaldrawID() {
        return normaldrawID;
    }

    public void setNormaldrawID(int normaldrawID) {
        this.normaldrawID = normaldrawID;
    }

    public int getSelectedDrawID() {
        return selectedDrawID;
    }

    public void setSelectedDrawID(int selectedDrawID) {
        this.selectedDrawID = selectedDrawID;
    }
}
