/*
 * Registration response: a code and an error string plus a token.
 */
package com.lanvezo.app.login.bean;

public class beanRespRegisterUser {
    public int code;
    public String error;
    public String token;
}
