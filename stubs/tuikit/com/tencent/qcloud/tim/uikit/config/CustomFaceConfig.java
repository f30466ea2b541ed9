/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives empty chat and conversation views.
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
