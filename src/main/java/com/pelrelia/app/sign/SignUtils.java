/*
 * Exposes a native signing check and loads its native library when the class initializes.
 */
package com.pelrelia.app.sign;

import java.util.Map;

public class SignUtils {




    static {
        System.loadLibrary("HqySignUtils");
    }

    public static native String checkSign(Object argsObj, Map<String,String> heads) ;
}
