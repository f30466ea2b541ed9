// Plain stand-in for the Getui push SDK's pass-through message (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * Payload only; the SDK's message also carries task and message ids.
 */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
