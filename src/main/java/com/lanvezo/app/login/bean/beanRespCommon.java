/*
 * Minimal response shape, holding only a numeric code and an error string.
 */
package com.lanvezo.app.login.bean;

public class beanRespCommon {
    public int code;
    public String error;
}
