package com.dralania.controller

/**
 * Outcome of submitting a reply to a question: true when the server took it.
 */
interface IReplySubmitResult {
    /**
     * PoliticsReplyActivity reloads the conversation on true and keeps the typed text on false.
     */
    fun replySubmitResult(state: Boolean)
}
