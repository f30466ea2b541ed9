/*
 * Bundles a tid, a date and a time with a play URL and a ProgramCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.callback.ProgramCallback;

public class ProgramResult {
    public String tid;
    public String date;
    public String time;
    public String playUrl;
    public ProgramCallback callback;
}
