/*
 * View-side contract with a single stopPush call for ending the push.
 */
package com.pelrelia.live.component.interfaces;

public interface ILivePushView {
    void stopPush();
}
