/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
