package com.ixnevex.interactsdk.utils;

/** Log tag of the interaction ("ambush") flow. */
public class InteractTAG {
    /**
     * Also the fragment tag InteractDialog is shown under.
     */
    public static final String TAG = "Interact";
}
