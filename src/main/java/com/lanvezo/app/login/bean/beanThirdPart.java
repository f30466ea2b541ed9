/*
 * Process-wide holder of one VIP flag. The single instance is created lazily on the first
 * getInstance call, and the flag stays false until setVip changes it.
 */
package com.lanvezo.app.login.bean;

public class beanThirdPart {
    private static beanThirdPart _instance;
    private boolean isVip = false;

    public static beanThirdPart getInstance() {
        if (_instance == null) {
            _instance = new beanThirdPart();
        }
        return _instance;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean b) {
        isVip = b;
    }
}
