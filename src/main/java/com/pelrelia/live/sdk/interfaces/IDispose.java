/*
 * Declares one no-argument dispose method for implementers to supply.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IDispose {
    void dispose();
}
