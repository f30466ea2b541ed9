package com.ixnevex.reslib.util;

import com.ixnevex.assembly.common.MD5Encoder;

/**
 * MD5 used for the request "sign" parameter: 32 lowercase hex digits of the UTF-8 bytes.
 */
public class Md5Encryption {
    public static String md5(String string) {
        // Sign values depend on this exact format: lowercase hex of UTF-8 bytes.
        return MD5Encoder.encode(string);
    }
}
