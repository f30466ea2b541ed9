/*
 * Two no-argument callbacks, named for a request's start and its end.
 */
package com.evvaren.app.core.activities.net.callback;

public interface IRequest {
    void onRequestStart();
    void onRequestEnd();
}
