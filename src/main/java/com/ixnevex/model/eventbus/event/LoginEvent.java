package com.ixnevex.model.eventbus.event;

/**
 * 登录事件。
 */
public class LoginEvent {

}
