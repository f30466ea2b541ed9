/*
 * Two-step contract: submit a message, then receive a typed result with a success flag.
 */
package com.dralania.controller

interface ISubmitProcess<T> {
    fun submit(msg: String)

    fun submitResultCall(state: Boolean, result: T)
}
