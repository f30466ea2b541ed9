package com.lanvezo.app.proxy;

/**
 * 监听缓存相关操作
 * 
 */
public interface ProxySessionListener {
	//　缓存进度反馈接口
	public void onProgress(ProxySession ps, float progress, long currentSize, long speed);
	// 缓存出错反馈接口
	public void onError(ProxySession ps, ErrorCode error, String errorMsg);
	// 缓存视频总字节数反馈接口
	public void onSize(ProxySession ps, long size);
	// 用于native向上层传递消息
	public void onMessage(ProxySession ps, String data);
}
