package com.pelrelia.sb.live.sdk;

/**
 * Unchecked exception for reflection failures, built from a message and cause or from a cause
 * alone.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
