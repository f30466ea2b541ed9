package com.pelrelia.live;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Tencent IM SDK (served) keeps its messages and conversations in native code, which is not
 * there in the JVM. These shadows answer in its place as the SDK does when it has not been
 * initialised (error 6013 "sdk not init", as its Java layer already answers a group join), and keep
 * the text of each message sent so a test can read what the app handed to IM.
 */
public final class UninitialisedImShadows {
    public static final int SDK_NOT_INIT = 6013;

    /** Text of every message sent to a conversation, in order. */
    public static final List<String> sent = new ArrayList<>();

    private UninitialisedImShadows() {
    }

    @Implements(TIMManager.class)
    public static class ShadowTIMManager {
        @Implementation
        protected TIMConversation getConversation(TIMConversationType type, String peer) {
            return ReflectionHelpers.callConstructor(TIMConversation.class,
                    ClassParameter.from(TIMConversationType.class, type), ClassParameter.from(String.class, peer));
        }
    }

    @Implements(TIMConversation.class)
    public static class ShadowTIMConversation {
        @Implementation
        protected void __constructor__(TIMConversationType type, String peer) {
        }

        @Implementation
        protected void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
            sent.add(ShadowTIMMessage.text(message));
            callBack.onError(SDK_NOT_INIT, "sdk not init");
        }
    }

    @Implements(TIMMessage.class)
    public static class ShadowTIMMessage {
        final List<TIMElem> elements = new ArrayList<>();

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected int addElement(TIMElem elem) {
            elements.add(elem);
            return 0;
        }

        static String text(TIMMessage message) {
            StringBuilder text = new StringBuilder();
            for (TIMElem elem : ((ShadowTIMMessage) org.robolectric.shadow.api.Shadow.extract(message)).elements) {
                text.append(((TIMTextElem) elem).getText());
            }
            return text.toString();
        }
    }
}
