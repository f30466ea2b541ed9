/*
 * Callback receiving a success flag and a possibly null ReplySubDataResult.
 */
package com.dralania.controller

import com.dralania.model.reply.ReplySubDataResult

interface IReplySubDataResult {
    fun getReplySubDataResult(state: Boolean, data: ReplySubDataResult?)
}
