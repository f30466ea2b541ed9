package com.ixnevex.assembly.clickutils;

/**
 * Tells a second tap that comes too soon after the last one (within 800 ms), so a button does not
 * run its action twice.
 */
public class NoDoubleClickUtils {
    private static final long SPACE_TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call never counts as a double. Every call, even
        // a rejected one, restarts the 800 ms.
        boolean isDouble = now - lastClickTime < SPACE_TIME;
        lastClickTime = now;
        return isDouble;
    }
}
