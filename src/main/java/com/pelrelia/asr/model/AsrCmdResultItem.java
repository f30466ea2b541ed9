/*
 * Holds one command result in public, mutable fields, plus three shared string constants that code
 * can compare values against.
 */
package com.pelrelia.asr.model;

import org.json.JSONObject;

public class AsrCmdResultItem {
    public String domain;
    public String intent;
    public JSONObject object;
    public String parser;

    public static final String NAVIGATE = "navigation";
    public static final String WENZHENG = "wenzheng";
    public static final String BAOLIAO = "baoliao";

}
