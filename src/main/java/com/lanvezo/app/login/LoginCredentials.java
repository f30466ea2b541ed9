package com.lanvezo.app.login;

/**
 * Holds one named login parameter; the meaning of type values is not defined here.
 */
public class LoginCredentials {
	public int type;		// 类型
	public String name;		// 参数名称
	public String value;	// 参数内容
}
