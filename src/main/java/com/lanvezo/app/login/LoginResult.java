package com.lanvezo.app.login;

// 登录结果
public class LoginResult
{
	int code;				// 结果代码
	String message;			// 出错消息	
	String data;			// 登录返回的数据
}
