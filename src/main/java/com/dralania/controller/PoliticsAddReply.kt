/*
 * Implements ISubmitProcess for untyped results; submit and its result callback both do nothing.
 */
package com.dralania.controller

class PoliticsAddReply : ISubmitProcess<Any> {
    override fun submit(msg: String) {

    }

    override fun submitResultCall(state: Boolean, result: Any) {

    }
}
