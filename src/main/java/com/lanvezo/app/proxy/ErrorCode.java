package com.lanvezo.app.proxy;

/**
 * 代理返回错误码
 * 
 */
public enum ErrorCode {
	/**
	 * Order matters: onError maps the native int code to a constant by ordinal, so reordering or
	 * inserting entries changes meanings.
	 */
	No_Error, 							/* 无错误 */
	Warning_TransmissionTimeout,		/* 传输超时 */
	Error_ConnectionFailed,				/* 连接失败 */
	Error_AccessInvalid,				/* 请求无效 */
	Error_DataRecvFailed,				/* 数据接收失败 */
	Error_DataFormatError,				/* 数据格式错误 */
	Error_ReadFailed,					/* 读取失败 */
	Error_WriteFailed,					/* 写入失败 */
	Error_Unknown						/* 未知错误 */
}
