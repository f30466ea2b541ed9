/*
 * Callback contract with one method taking a result string and one taking an error string.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IHqyIMSignResult {
    void getImSignResult(String result);
    void getImSignError(String error);
}
