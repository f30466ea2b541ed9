/*
 * Integer request code constants; InvokeLogin asks the caller to start login.
 */
package com.ixnevex.reslib.enums;

public class RequestCode {
    /**请求调用登陆*/
    public static final int InvokeLogin = 0x01;
}
