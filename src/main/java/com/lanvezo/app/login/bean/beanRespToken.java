/*
 * Holds only a token string, with no code or error field.
 */
package com.lanvezo.app.login.bean;

public class beanRespToken {
    public String token;
}
