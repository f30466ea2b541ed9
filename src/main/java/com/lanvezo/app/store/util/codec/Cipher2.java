package com.lanvezo.app.store.util.codec;

import android.util.Base64;

/** Base64 encoding of stored records (no line breaks). */
public class Cipher2 {
    public static byte[] encode(byte[] data) {
        // NO_WRAP on both sides: no line breaks, so each record stays on one line.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
