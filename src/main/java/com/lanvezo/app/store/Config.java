package com.lanvezo.app.store;

/** Settings of the SDK's local store. */
public class Config {
    /** Key of the stored-record encryption. */
    public static String cipherKey = "lanvezo-store-key";
}
