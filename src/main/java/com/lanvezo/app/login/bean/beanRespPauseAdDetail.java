/*
 * Wraps a single beanAdMplus ad slot entry in its data field.
 */
package com.lanvezo.app.login.bean;

public class beanRespPauseAdDetail {
    public beanAdMplus.beanAdMplusItem data;
}
