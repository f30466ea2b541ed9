/*
 * Holds a single package-private PhoneStateListener field and defines no methods.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.telephony.PhoneStateListener;

public class PhoneListenerUtls {
    /**
     * 电话呼入状态
     */
    PhoneStateListener mPhoneStateListener;
}
