package com.dralania.model.reply;

import com.dralania.model.ApiListResult;
import com.dralania.model.detail.InteractionReplyContentDtoList;

/** The replies under one reply of a question. */
public class ReplySubDataResult extends ApiListResult<InteractionReplyContentDtoList> {
}
