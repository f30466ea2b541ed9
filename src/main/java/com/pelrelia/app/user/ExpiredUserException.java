/*
 * Checked exception that signals an expired user; the no-argument constructor supplies a fixed
 * message.
 */
package com.pelrelia.app.user;

/**
 * 用户过期
 */
public class ExpiredUserException extends Exception {
    public ExpiredUserException() {
        this("user is expired");
    }

    public ExpiredUserException(String message) {
        super(message);
    }
}
