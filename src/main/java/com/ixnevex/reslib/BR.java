/*
 * Declares one constant, _all, equal to zero, and an empty constructor.
 */
package com.ixnevex.reslib;

public class BR {
    public static final int _all = 0;
    public BR(){

    }
}
