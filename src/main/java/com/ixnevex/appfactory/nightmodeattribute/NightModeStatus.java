/*
 * Holds the global night-mode flag that the attribute classes read; it starts in day mode.
 */
package com.ixnevex.appfactory.nightmodeattribute;

public final class NightModeStatus {
    public static boolean isNightMode = false;
}
