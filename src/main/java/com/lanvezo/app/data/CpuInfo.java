package com.lanvezo.app.data;

import android.content.Context;
import android.os.Build;

/** "64" on a 64-bit ABI, otherwise "32". */
public class CpuInfo {
    public static String getCpuBits(Context context) {
        // Goes by the device's supported ABIs, so a 32-bit process on a 64-bit device still gets
        // "64".
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
    }
}
