package com.lanvezo.app.global;

/** How the landing-page browser treats the back key. */
public class AppMode {
    /** Back steps back through the page history. */
    public static final int historyBackMode = 0;
    /** Back closes the browser at once. */
    public static final int closeOnBackMode = 1;
    /**
     * Shared process-wide; history back unless changed.
     */
    public static int currentMode = historyBackMode;
}
