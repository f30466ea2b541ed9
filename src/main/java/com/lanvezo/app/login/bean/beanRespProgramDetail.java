/*
 * Response whose data part wraps the ad settings held in a beanAdMplus.
 */
package com.lanvezo.app.login.bean;

public class beanRespProgramDetail {
    public int code;
    public bean_data data;
    public String error;

    public class bean_data {
        public beanAdMplus ad_mplus;
    }
}
