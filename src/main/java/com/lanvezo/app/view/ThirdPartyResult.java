/*
 * Result holder with a return code, -1 until set, and message.
 */
package com.lanvezo.app.view;

public class ThirdPartyResult {
    public int retCode = -1;
    public String retMsg;
}
