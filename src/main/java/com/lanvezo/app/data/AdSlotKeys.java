package com.lanvezo.app.data;

/**
 * Keys of the player's two ad slots in the server's ad id list: {@link #PRE_ROLL} the pre-roll
 * slot, {@link #PAUSE} the pause slot.
 */
public class AdSlotKeys {
    /**
     * These values are matched against the keys in the server's ad id list and must equal them
     * exactly.
     */
    public static final String PRE_ROLL = "pre";
    public static final String PAUSE = "pause";
}
