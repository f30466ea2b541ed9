package com.lanvezo.app.login;

// 登录错误
public class LoginError
{
	int code;				// 错误代码
	String message;			// 错误消息
}
