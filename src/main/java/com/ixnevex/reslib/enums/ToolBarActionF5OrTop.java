package com.ixnevex.reslib.enums;

/**
 * A page that the toolbar's refresh and top buttons act on: f5 reloads it, gun scrolls it back
 * to the top.
 */
public interface ToolBarActionF5OrTop {
    /**
     * f5 answers the refresh click, and gun answers the top click.
     */
    void f5();

    void gun();
}
