/*
 * Enumerates request kinds: plain verbs plus RAW variants and UPLOAD.
 */
package com.evvaren.app.core.activities.net;

public enum  HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
}
