/*
 * Bundles a tid, a date, a time and a LoginCredentials list with a ProgramListCallback. It matches
 * ProgramResult except that it carries a list instead of a URL.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.callback.ProgramListCallback;

import java.util.ArrayList;

public class ProgramRateResult {
    public ProgramListCallback callback;
    public String tid;
    public String date;
    public String time;
    public ArrayList<LoginCredentials> rates;
}
