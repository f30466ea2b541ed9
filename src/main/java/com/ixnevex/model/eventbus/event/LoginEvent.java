package com.ixnevex.model.eventbus.event;

/**
 * 登录事件。Also a com.pelrelia.app.event.LoginEvent, so the IM module's subscriber hears it.
 */
public class LoginEvent extends com.pelrelia.app.event.LoginEvent {

}
