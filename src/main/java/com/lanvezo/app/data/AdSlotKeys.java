package com.lanvezo.app.data;

/**
 * Keys of the player's two ad slots in the server's ad id list (the obfuscated name under which
 * the player shell refers to them): {@link #a} the pre-roll slot, {@link #b} the pause slot.
 */
public class AdSlotKeys {
    public static final String a = "pre";
    public static final String b = "pause";
}
