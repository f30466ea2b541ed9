/*
 * Bundles a tid and its list of LoginCredentials rates together with a ChannelListCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.callback.ChannelListCallback;

import java.util.ArrayList;

public class ChannelListResult {
    public String tid;
    public ArrayList<LoginCredentials> rates;
    public ChannelListCallback callback;
}
