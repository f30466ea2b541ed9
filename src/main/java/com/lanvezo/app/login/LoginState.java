/*
 * Same fields as LoginSnapshot: expiry, token and post-login headers; copyFrom copies them,
 * leaving both instances sharing one headers map.
 */
package com.lanvezo.app.login;

import java.util.HashMap;

// 登录状态
public class LoginState
{
	long expireTime;		// 过期时间
	String token;			// token
	HashMap<String, String> headers;		// 执行登录后设置的headers
    // 复制另一个状态的字段
    public void copyFrom(LoginState another) {
        this.expireTime = another.expireTime;
        this.token = another.token;
        this.headers = another.headers;
    }
}
