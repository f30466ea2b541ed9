/*
 * JSON envelope for collected events. The private constructor means instances come only from
 * generateCommonParams, which fills fixed encryption mode, secret and protocol version; the caller
 * then attaches the EventBody with setBody.
 */
package com.renvimex.datacollect.datamodel;

public class EventParams implements Cloneable {
    private String version;
    private String encrypt;
    private String secret;
    private EventBody body;

    private EventParams() {

    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getSecret() {
        return secret;
    }

    public String getVersion() {
        return version;
    }

    public EventBody getBody() {
        return body;
    }

    public void setBody(EventBody body) {
        this.body = body;
    }

    public static EventParams generateCommonParams() {
        EventParams eventParams = new EventParams();
        eventParams.encrypt = "TEXT";
        eventParams.secret = "";
        eventParams.version = "szmg-v1";
        return eventParams;
    }
}
