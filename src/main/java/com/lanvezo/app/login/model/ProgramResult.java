package com.lanvezo.app.login.model;

import com.lanvezo.app.login.callback.ProgramCallback;

/**
 * Holds the callback together with the data for one reply.
 */
public class ProgramResult {
    public String orderId;
    public String channel;
    public String token;
    public String userId;
    public ProgramCallback callback;
}
