/*
 * Bundles a vid and its LoginCredentials rates list with a RateListCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.callback.RateListCallback;

import java.util.ArrayList;

public class RateResult {
    public String vid;
    public ArrayList<LoginCredentials> rates;
    public RateListCallback callback;
}
