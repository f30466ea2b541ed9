/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the failure DbUtils throws
 * when a statement or the mapping of an entity fails.
 */
package com.lidroid.xutils.exception;

/**
 * Has two of xUtils' four constructors.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }
}
