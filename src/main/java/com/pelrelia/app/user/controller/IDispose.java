/*
 * Single-method contract for releasing what a controller holds.
 */
package com.pelrelia.app.user.controller;

public interface IDispose {
    void destory();
}
