/*
 * Callback that hands one chat message entity out for sending.
 */
package com.pelrelia.live.component.interfaces;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;

public interface ILiveMsgSendCall {
    /**
     * 发送消息
     * @param msg 消息体
     */
    void sendMsg(HqyIMMsgEntity msg);
}
