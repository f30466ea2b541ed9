/*
 * Carries a device id with a numeric code and an error string.
 */
package com.lanvezo.app.login.bean;

public class beanReqDeviceToken {
    public String device_id;
    public int code;
    public String error;
}
