/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message: its elements in order, its sender and the conversation it went to. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
