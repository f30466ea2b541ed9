/*
 * Callback contract that carries native proxy events tagged with a session key string;
 * ProxySession installs one implementation and routes each call by that key.
 */
package com.lanvezo.app.proxy;

/* callback接口 */
public interface ProxyCallback {
	// 递送下载进度
	public void onProgress(String handle, float percentage, long currLength, long remainTime);
	// 递送错误信息，这些错误大多是无法继续提供代理下载等服务的
	public void onError(String handle, int err, String errStr);
	// 递送文件尺寸
	public void onSize(String handle, long size);
    public void onMessage(String handle, String info);
}
