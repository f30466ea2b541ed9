/*
 * Single-method callback interface that delivers a ThirdPartyResult to its implementer.
 */
package com.lanvezo.app.view;

public interface ThirdPartyCallBack {
    void Result(ThirdPartyResult result);
}
